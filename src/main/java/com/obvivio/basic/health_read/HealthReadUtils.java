/*
 * Static helpers for health-read stories that share no state. The link readers pull query
 * parameters from a URL, logging parse failures and treating them as absent. Sharing turns an HTML
 * title and content into a plain-text chooser Intent whose body passes through truncateWords.
 * Display wrapping prefixes post HTML with layout markup after stripping anchor tags, a promo
 * sentence and justify.
 */
package com.obvivio.basic.health_read;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;

import androidx.annotation.Nullable;

import com.obvivio.base.utils.DeepLinkUtils;
import com.obvivio.base.utils.CrashReporter;
import com.obvivio.basic.utils.ObvivioUtils;
import com.obvivio.basic.R;

/**
 * Misc Class to store some of the commonly used
 * utility methods
 */
public class HealthReadUtils {

    /**
     * Checks whether the link carries is_testimonial=true
     */
    public static boolean isTestimonialLink(String link) {
        // Opaque URIs such as mailto: have a null path and stop at the check, since
        // getQueryParameter would throw on them. equalsIgnoreCase also accepts TRUE, and any other
        // value or a parse exception gives false.
        try {
            Uri uri = Uri.parse(link);
            if (uri != null && uri.getPath() != null) {
                String isTestimonialString = uri.getQueryParameter("is_testimonial");
                if (isTestimonialString != null && "true".equalsIgnoreCase(isTestimonialString)) {
                    return true;
                }
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return false;
    }

    @Nullable
    public static String getStoryId(String link) {
        try {
            // An empty link returns null before parsing; otherwise the raw story_id value comes
            // back, or null when the parameter is absent.
            if (ObvivioUtils.isEmpty(link)) {
                return null;
            }
            Uri uri = Uri.parse(link);
            if (uri != null && uri.getPath() != null) {
                return uri.getQueryParameter("story_id");
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        }
        return null;
    }

    /**
     * Truncate string to first 25 words
     *
     * @param htmlString (any string)
     */
    public static String truncateWords(String htmlString) {
        // Splitting on single spaces means runs of spaces yield empty words that count toward the
        // limit.
        String[] words = htmlString.split(" ");

        int limit = 25;

        // Exactly 25 words does not return here, so it comes back with ... added though nothing is
        // cut. For 30 words, the first 25 are joined, the trailing space is trimmed, and ... is
        // appended.
        if (words.length < limit) {
            return htmlString;
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < limit; ++i) {
            builder.append(words[i]);
            builder.append(" ");
        }

        return builder.toString().trim() + "...";
    }

    /**
     * Method to share content from a card
     *
     * @param title       Title of the story as {@link android.text.Html}
     * @param content     An html based string of the content from the story
     * @param contentLink If the card contains a link
     */
    public static Intent createShareIntent(Context context, String title, String content, String contentLink) {
        // Nulls become empty strings so the shared text never shows the word null.
        if (title == null) {
            title = "";
        }
        if (content == null) {
            content = "";
        }
        if (contentLink == null) {
            contentLink = "";
        }
        Intent sendIntent = new Intent();
        sendIntent.setAction("android.intent.action.SEND");
        // The body is the title, a blank line, the content converted to plain text and cut to 25
        // words, another blank line, then the link with the footer resource directly after it and
        // no separator between them.
        sendIntent.putExtra(
                Intent.EXTRA_TEXT,
                String.format("%s\n\n%s\n\n%s%s",
                        Html.fromHtml(title),
                        truncateWords(Html.fromHtml(content).toString()),
                        contentLink,
                        context.getString(
                                R.string.share_footer,
                                "https://share.example/1000000000?pid=Health_Read")));

        String shareSubject = context.getString(R.string.share_subject);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, shareSubject);
        sendIntent.setType("text/plain");
        sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // This broadcast, tagged as a feed article share, goes to the chooser as an IntentSender,
        // which the system sends when the user picks a target.
        Intent extraIntent = new Intent();
        extraIntent.putExtra("share_type", "feed");
        extraIntent.putExtra("feature_share", "feed_article");
        extraIntent.setAction("com.obvivio.basic.HealthReadConstant.IntentSharing");

        // Request code 0 and the fixed action give every call the same PendingIntent identity.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, extraIntent, DeepLinkUtils.getImmutableUpdateCurrentPendingIntentFlag());

        Intent intentChooser = Intent.createChooser(sendIntent, shareSubject, pendingIntent.getIntentSender());
        return intentChooser;
    }

    public static String wrapHtmlForDisplay(String rawHtml) {
        // Images are forced to full width with automatic height, the body gets 18px padding, and
        // every iframe is 210px tall.
        String forceWrap =
                "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n"
                        + "<link rel='stylesheet' id='dashicons-css'  href='https://appsite.example/blog/wp-includes/css/dashicons.min.css?ver=4.4.2' type='text/css' media='all' />\n"
                        + "<link rel='stylesheet' id='thickbox-css'  href='https://appsite.example/blog/wp-includes/js/thickbox/thickbox.css?ver=4.4.2' type='text/css' media='all' />\n"
                        + "<link rel='stylesheet' id='cff-css'  href='https://appsite.example/blog/wp-content/plugins/custom-facebook-feed-pro/css/cff-style.css?ver=2.5.15' type='text/css' media='all' />\n"
                        + "<link rel='stylesheet' id='cff-font-awesome-css'  href='//maxcdn.bootstrapcdn.com/font-awesome/4.2.0/css/font-awesome.min.css?ver=4.2.0' type='text/css' media='all' />\n"
                        + "<link rel='stylesheet' id='custom-style-css'  href='https://appsite.example/blog/wp-content/plugins/dt-author-box/css/style.php?ver=20130820' type='text/css' media='all' />\n"
                        + "<link rel='stylesheet' id='symple_shortcode_styles-css'  href='https://appsite.example/blog/wp-content/plugins/symple-shortcodes/shortcodes/css/symple_shortcodes_styles.css?ver=4.4.2' type='text/css' media='all' />\n"
                        + "<link rel='stylesheet' id='inbound-shortcodes-css'  href='https://appsite.example/blog/wp-content/plugins/cta/shared/shortcodes/css/frontend-render.css?ver=4.4.2' type='text/css' media='all' />\n"
                        + "<link rel='stylesheet' id='google_font_open_sans-css'  href='https://fonts.googleapis.com/css?family=Open+Sans%3A300italic%2C400italic%2C600italic%2C400%2C600%2C700&#038;ver=4.4.2' type='text/css' media='all' />\n"
                        + "<link rel='stylesheet' id='google_font_roboto-css'  href='https://fonts.googleapis.com/css?family=Roboto%3A500%2C400italic%2C700%2C500italic%2C400&#038;ver=4.4.2' type='text/css' media='all' />\n"
                        + "<link rel='stylesheet' id='js_composer_front-css'  href='https://appsite.example/blog/wp-content/plugins/js_composer/assets/css/js_composer.css?ver=4.7.4' type='text/css' media='all' />\n"
                        + "<link rel='stylesheet' id='td-theme-css'  href='https://appsite.example/blog/wp-content/themes/Newspaper/style.css?ver=6.5.1' type='text/css' media='all' />\n"
                        + "\n"
                        + "<style type=\"text/css\">\n"
                        + "\timg {\n"
                        + "\t\twidth: 100%;\n"
                        + "\t\theight: auto;\n"
                        + "\t\tdisplay: block;\n"
                        + "\t}\n"
                        + "\n"
                        + "\tbody {\n"
                        + "\t\tpadding: 18px 18px !important;\n"
                        + "\t}\n"
                        + "\n"
                        + "iframe {\n"
                        + "width: 100%;\n"
                        + "height: " + 210 + "px;\n"
                        + "}</style>";

        // The lazy trailing group matches nothing, so only the opening tag goes: <a
        // href="x">Read</a> becomes Read</a>. A tag broken across lines stays, since . skips
        // newlines.
        String unwantedString = "<a href=.*?>(.*?)";
        // The sentence is used as a regex, but its only metacharacter, the dot, still matches
        // itself.
        String unwantedString2 = "Get fit with FitnessApp. Sign up here";
        rawHtml = rawHtml.replaceAll(unwantedString, "");
        rawHtml = rawHtml.replaceAll(unwantedString2, "");
        // Every justify changes, whether in a text-align style or in visible text.
        rawHtml = rawHtml.replaceAll("justify", "left");
        // The result is the head markup directly followed by the edited body, with no html or head
        // elements around them.
        return (forceWrap + rawHtml);
    }
}
