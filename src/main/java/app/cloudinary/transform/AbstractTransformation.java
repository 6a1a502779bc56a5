/*
 * Rewrites readable expression strings into a compact form. Operator symbols and parameter names
 * are replaced with short codes, while `$` variable tokens are copied unchanged. Subclasses
 * collect expression pieces in components. toExpressionString joins them with "_" and runs the
 * result through toExpression. clone relies on the subclass's createInstance to get a fresh object
 * of the right type.
 */
package app.cloudinary.transform;

import com.cloudinary.Transformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.util.Maps;
import app.util.Strings;

abstract public class AbstractTransformation<T extends AbstractTransformation> {

    /**
     * Maps operator symbols to short codes. buildOperatorPattern reads these keys, so this map
     * must be initialised before OPERATOR_PATTERN.
     */
    public static final Map<String, String> OPERATOR_NAMES = Maps.mapOf(
            "=", "eq",
            "!=", "ne",
            "<", "lt",
            ">", "gt",
            "<=", "lte",
            ">=", "gte",
            "&&", "and",
            "||", "or",
            "*", "mul",
            "/", "div",
            "+", "add",
            "-", "sub",
            "^", "pow"
    );
    public static final Map<String, String> PARAMETER_NAMES = Maps.mapOf(
            "width", "w",
            "height", "h",
            "initialWidth", "iw",
            "initialHeight", "ih",
            "aspect_ratio", "ar",
            "initial_aspect_ratio", "iar",
            "aspectRatio", "ar",
            "initialAspectRatio", "iar",
            "page_count", "pc",
            "pageCount", "pc",
            "face_count", "fc",
            "faceCount", "fc",
            "current_page", "cp",
            "currentPage", "cp",
            "tags", "tags",
            "pageX", "px",
            "pageY", "py",
            "duration", "du",
            "initial_duration", "idu",
            "initialDuration", "idu"
    );
    /**
     * Static fields initialise in declaration order, so this line must stay below both maps;
     * otherwise buildOperatorPattern would read null.
     */
    private static final Pattern OPERATOR_PATTERN = buildOperatorPattern();
    /**
     * Matches "$", any underscores, then everything up to the next underscore. In "$width_>_1" it
     * takes "$width", which is then kept verbatim.
     */
    private static final Pattern VARIABLE_PATTERN = Pattern.compile("\\$_*[^_]+");
    protected List<String> components = null;
    protected Transformation transformation = null;

    /**
     * Default constructor
     */
    protected AbstractTransformation() {
        this.components = new ArrayList<>();
    }

    private static Pattern buildOperatorPattern() {
        ArrayList<String> keys = new ArrayList<>(OPERATOR_NAMES.keySet());
        // Reverse order puts a key ahead of its own prefixes, for example "<=" before "<". The
        // regex alternation then tries the longer operator first.
        Collections.sort(keys, Collections.<String>reverseOrder());
        StringBuilder patternBuilder = new StringBuilder();
        patternBuilder.append("((");
        for (String key : keys) {
            patternBuilder.append(Pattern.quote(key)).append("|");
        }
        // Drops the trailing "|" left by the loop.
        patternBuilder.deleteCharAt(patternBuilder.length() - 1);
        // Operators match only when followed by a space or "_". Parameter names match only when
        // not preceded by "$" or ":".
        patternBuilder.append(")(?=[ _])|(?<![\\$:])(").append(Strings.joinAll(PARAMETER_NAMES.keySet(), "|")).append("))");
        return Pattern.compile(patternBuilder.toString());
    }

    /**
     * Null input returns null, and numbers return their plain toString. Otherwise the normalized
     * text is split around variable matches, and only the text between them is rewritten.
     */
    public static String toExpression(Object expression) {
        if (expression == null) {
            return null;
        }
        if (expression instanceof Number) {
            return expression.toString();
        }

        String expString = Strings.normalize(expression.toString());
        Matcher m = VARIABLE_PATTERN.matcher(expString);
        StringBuilder newExp = new StringBuilder();
        int endOfPrevMatch = 0;
        while (m.find()) {
            newExp.append(replaceOperators(expString.substring(endOfPrevMatch, m.start())));
            newExp.append(m.group());
            endOfPrevMatch = m.end();
        }

        newExp.append(replaceOperators(expString.substring(endOfPrevMatch)));
        return newExp.toString();
    }

    /**
     * Applies each match's short code. For example, "width_>_100" becomes "w_gt_100", because ">"
     * is followed by "_" and "width" has no "$" or ":" before it.
     */
    private static String replaceOperators(String expression) {
        Matcher m = OPERATOR_PATTERN.matcher(expression);
        StringBuffer sb = new StringBuffer(expression.length());
        String name;
        while (m.find()) {
            if (OPERATOR_NAMES.containsKey(m.group())) {
                name = OPERATOR_NAMES.get(m.group());
            } else if (PARAMETER_NAMES.containsKey(m.group())) {
                name = PARAMETER_NAMES.get(m.group());
            } else {
                name = m.group();
            }

            m.appendReplacement(sb, name);
        }

        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * Builds a fresh instance instead of calling super.clone. The component strings are copied
     * into the new list, but the transformation reference is shared with the original.
     */
    @Override
    public T clone() {
        T trans = createInstance();
        trans.components.addAll(components);
        trans.transformation = transformation;
        return trans;
    }

    /**
     * Get the string expression that corresponds to this transformation.
     *
     * @return The expression.
     */
    public String toExpressionString() {
        return toExpression(Strings.join(components, "_"));
    }

    /**
     * Get the transformation's string expression
     */
    @Override
    public String toString() {
        return toExpressionString();
    }

    protected abstract T createInstance();
}
