/*
 * Plugs raw HTML handling into the markdown rendering pipeline. configureConfiguration registers
 * the default tag handlers unless the registry excludes them, then creates the RenderSink and the
 * handler renderer. The visitor feeds each HTML block and inline literal to the sink, and
 * afterRender passes the sink to the handler renderer. configureConfiguration therefore has to run
 * before any visiting or afterRender.
 */
package app.html;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.htmltag.BlockquoteHandler;
import app.htmltag.EmphasisHandler;
import app.htmltag.HeadingHandler;
import app.htmltag.ImageHandler;
import app.htmltag.LinkHandler;
import app.htmltag.ListHandler;
import app.htmltag.StrikeHandler;
import app.htmltag.StrongEmphasisHandler;
import app.htmltag.SubScriptHandler;
import app.htmltag.SuperScriptHandler;
import app.htmltag.UnderlineHandler;
import app.markdown.BasePlugin;
import app.markdown.MarkdownVisitor;
import app.markdown.RenderConfig;
import app.node.HtmlBlock;
import app.node.HtmlInline;
import app.node.Node;

public class HtmlPlugin extends BasePlugin {

    private RenderSink renderer;

    /**
     * Handed to the sink factory in configureConfiguration.
     */
    private TagTextResolver textResolver = new TagTextResolver();
    private EventHistoryInsight nodeRenderer;

    private final AnalysisInfo.Builder registry = new AnalysisInfo.Builder();

    @NonNull
    public static HtmlPlugin create() {
        return new HtmlPlugin();
    }

    HtmlPlugin() {

    }

    @Override
    public void configureConfiguration(@NonNull RenderConfig.Builder builder) {
        final AnalysisInfo.Builder reg = this.registry;
        // Defaults are added only when the registry has not been told to exclude them; either way,
        // the registry is built below.
        if (!reg.excludesDefaults()) {
            reg.addHandler(ImageHandler.create());
            reg.addHandler(new LinkHandler());
            reg.addHandler(new BlockquoteHandler());
            reg.addHandler(new SubScriptHandler());
            reg.addHandler(new SuperScriptHandler());
            reg.addHandler(new StrongEmphasisHandler());
            reg.addHandler(new StrikeHandler());
            reg.addHandler(new UnderlineHandler());
            reg.addHandler(new ListHandler());
            reg.addHandler(new EmphasisHandler());
            reg.addHandler(new HeadingHandler());
        }
        renderer = AnalyticsUtils2.create(textResolver);
        nodeRenderer = reg.build();
    }

    @Override
    public void configureVisitor(@NonNull MarkdownVisitor.Builder builder) {
        builder.on(HtmlBlock.class, new MarkdownVisitor.NodeVisitor<HtmlBlock>() {
            @Override
            public void visit(@NonNull MarkdownVisitor visitor, @NonNull HtmlBlock code) {
                // Block and inline HTML are handled alike: the raw literal is appended to the
                // visitor's output builder through the sink.
                appendText(visitor, code.getLiteral());
            }
        }).on(HtmlInline.class, new MarkdownVisitor.NodeVisitor<HtmlInline>() {
            @Override
            public void visit(@NonNull MarkdownVisitor visitor, @NonNull HtmlInline codeBlock) {
                appendText(visitor, codeBlock.getLiteral());
            }
        });
    }

    @Override
    public void afterRender(@NonNull Node node, @NonNull MarkdownVisitor visitor) {
        final EventHistoryInsight nodeRenderer = this.nodeRenderer;
        if (nodeRenderer == null) {
            // Reached when afterRender runs before configureConfiguration.
            throw new IllegalStateException("Unexpected state, html-renderer is not defined");
        }
        nodeRenderer.render(visitor, renderer);
    }

    private void appendText(@NonNull MarkdownVisitor visitor, @Nullable String text) {
        // Null literals are skipped; a non-null one arriving before configureConfiguration would
        // fail because renderer is still null.
        if (text != null) {
            renderer.appendText(visitor.builder(), text);
        }
    }
}
