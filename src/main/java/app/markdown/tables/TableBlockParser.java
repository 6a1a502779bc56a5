/*
 * Builds a table node from pipe-delimited text. The nested factory accepts a one-line paragraph
 * that contains a pipe when the current line is a valid delimiter row of dashes, colons, pipes and
 * whitespace. It hands the header cells and per-column alignments to a new parser, which replaces
 * the paragraph parser. The parser keeps taking lines while they contain a pipe and stores every
 * line after the first. In parseInlines it turns the stored headers and rows into a head row and
 * body rows of inline-parsed cells.
 */
package app.markdown.tables;

import app.markdown.core.Block;
import app.markdown.inline.InlineParser;
import app.markdown.nodes.TableBlock;
import app.markdown.nodes.TableBody;
import app.markdown.nodes.TableHead;
import app.markdown.nodes.TableRow;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import markdown.block.AbstractBlockParser;
import markdown.block.AbstractBlockParserFactory;
import markdown.block.BlockContent;
import markdown.block.BlockContinue;
import markdown.block.BlockStart;
import markdown.block.ParserState;

import org.commonmark.ext.gfm.tables.TableCell;

public class TableBlockParser extends AbstractBlockParser {
    private final TableBlock table = new TableBlock();
    private final List<CharSequence> rows = new ArrayList();
    /**
     * The first line given to addLine is dropped instead of stored as a body row; the header text
     * comes from the factory, not from addLine.
     */
    private boolean headerPending = true;
    private final List<TableCell.Alignment> alignments;
    private final List<String> headers;

    /**
     * Leading and trailing colons give CENTER, for example ":-:". A leading colon alone gives
     * LEFT, as in ":--", and a trailing colon alone gives RIGHT, as in "--:". No colons gives
     * null, so the cell keeps no alignment.
     */
    private static TableCell.Alignment alignmentOf(boolean left, boolean right) {
        return (left && right) ? TableCell.Alignment.CENTER : left ? TableCell.Alignment.LEFT : (right ? TableCell.Alignment.RIGHT : null);
    }

    private TableCell createCell(String content, int alignmentIndex, InlineParser inlineParser) {
        TableCell headerCell = new TableCell();
        // The guard keeps the get in range when there are fewer alignments than the column index.
        if (alignmentIndex < this.alignments.size()) {
            headerCell.setAlignment(this.alignments.get(alignmentIndex));
        }
        inlineParser.parse(content.trim(), headerCell);
        return headerCell;
    }

    public BlockContinue tryContinue(ParserState parserState) {
        // Any pipe anywhere on the line keeps the table open, and the first line without one ends
        // it.
        return parserState.getLine().toString().contains("|") ? BlockContinue.atIndex(parserState.getIndex()) : BlockContinue.none();
    }

    public boolean isContainer() {
        return false;
    }

    public Block getBlock() {
        return this.table;
    }

    public void addLine(CharSequence charSequence) {
        if (this.headerPending) {
            this.headerPending = false;
        } else {
            this.rows.add(charSequence);
        }
    }

    public void parseInlines(InlineParser inlineParser) {
        // The header count fixes the width of every row, so body rows are padded or cut to match
        // it.
        int colCount = this.headers.size();
        TableHead head = new TableHead();
        this.table.appendChild(head);
        TableRow row = new TableRow();
        head.appendChild(row);
        for (int col = 0; col < colCount; col++) {
            TableCell headerCell = createCell(this.headers.get(col), col, inlineParser);
            headerCell.setHeader(true);
            row.appendChild(headerCell);
        }
        // The body is created only when the first body row appears, so a table with no body rows
        // has just a head.
        TableBody body = null;
        Iterator<CharSequence> rowIter = this.rows.iterator();
        while (rowIter.hasNext()) {
            List<String> cellValues = splitRow(rowIter.next());
            TableRow bodyRow = new TableRow();
            for (int col2 = 0; col2 < colCount; col2++) {
                // A short row gets empty cells, and cells past the header count are ignored.
                bodyRow.appendChild(createCell(col2 < cellValues.size() ? cellValues.get(col2) : "", col2, inlineParser));
            }
            if (body == null) {
                body = new TableBody();
                this.table.appendChild(body);
            }
            body.appendChild(bodyRow);
        }
    }

    private TableBlockParser(List<TableCell.Alignment> alignments, List<String> headers) {
        this.alignments = alignments;
        this.headers = headers;
    }

    public static class TableBlockParserFactory extends AbstractBlockParserFactory {
        public BlockStart tryStart(ParserState parserState, BlockContent matchedBlockParser) {
            CharSequence lineText = parserState.getLine();
            CharSequence paragraphLine = matchedBlockParser.getContent();
            // Only a single-line paragraph that contains a pipe can become the header row.
            if (paragraphLine != null && paragraphLine.toString().contains("|") && !paragraphLine.toString().contains("\n")) {
                List<TableCell.Alignment> alignments = TableBlockParser.parseAlignments(lineText.subSequence(parserState.getIndex(), lineText.length()));
                if (alignments != null && !alignments.isEmpty()) {
                    List<String> headers = TableBlockParser.splitRow(paragraphLine);
                    // A delimiter row with fewer cells than the header is rejected, while extra
                    // delimiter cells are allowed.
                    return alignments.size() < headers.size() ? BlockStart.none() : BlockStart.of(new TableBlockParser(alignments, headers)).atIndex(parserState.getIndex()).replaceActiveBlockParser();
                }
                return BlockStart.none();
            }
            return BlockStart.none();
        }
    }

    /**
     * Returns null for any line that is not a valid delimiter row. Tracing "|:--|--:|" gives a
     * pipe, then ":--" as LEFT, a pipe, then "--:" as RIGHT and a final pipe, so the result is
     * [LEFT, RIGHT].
     */
    private static List<TableCell.Alignment> parseAlignments(CharSequence line) {
        List<TableCell.Alignment> alignments = new ArrayList<>();
        boolean pendingStart = false;
        boolean valid = false;
        int pendingPipeCount = 0;
        int index = 0;
        while (index < line.length()) {
            char c = line.charAt(index);
            switch (c) {
                case '-':
                case ':':
                    // Two alignment cells with no pipe between them make the row invalid.
                    if (pendingPipeCount == 0 && !alignments.isEmpty()) {
                        return null;
                    }
                    boolean pendingEnd = false;
                    if (c == ':') {
                        pendingStart = true;
                        index++;
                    }
                    boolean inDash = false;
                    while (index < line.length() && line.charAt(index) == '-') {
                        index++;
                        inDash = true;
                    }
                    // A colon with no dashes after it is invalid.
                    if (!inDash) {
                        return null;
                    }
                    if (index < line.length() && line.charAt(index) == ':') {
                        pendingEnd = true;
                        index++;
                    }
                    alignments.add(alignmentOf(pendingStart, pendingEnd));
                    pendingStart = false;
                    pendingPipeCount = 0;
                    break;
                case '|':
                    index++;
                    pendingPipeCount++;
                    // Two pipes with only whitespace between them are invalid.
                    if (pendingPipeCount > 1) {
                        return null;
                    }
                    valid = true;
                    break;
                default:
                    if (c == ' ' || c == '\t') {
                        index++;
                        break;
                    }
                    return null;
            }
        }
        // A row with no pipe at all, such as "---", is rejected.
        if (!valid) {
            return null;
        }
        return alignments;
    }

    /**
     * The row is trimmed and one leading pipe is removed, then the text is split on unescaped
     * pipes. A backslash before a pipe makes it a literal pipe, and any other backslash is kept.
     * For example, "| a | b\|c |" gives " a " and " b|c ", and the cells are trimmed later in
     * createCell.
     */
    private static List<String> splitRow(CharSequence row) {
        String line = row.toString().trim();
        if (line.startsWith("|")) {
            line = line.substring(1);
        }
        List<String> items = new ArrayList<>();
        StringBuilder append = new StringBuilder();
        for (int index = 0; index < line.length(); index++) {
            char c = line.charAt(index);
            if (c != '\\') {
                if (c != '|') {
                    append.append(c);
                } else {
                    items.add(append.toString());
                    append.setLength(0);
                }
            } else {
                int backslashIndex = index + 1;
                if (backslashIndex < line.length() && line.charAt(backslashIndex) == '|') {
                    append.append('|');
                    index = backslashIndex;
                } else {
                    append.append('\\');
                }
            }
        }
        // The last segment is added only if it is non-empty, so a trailing pipe adds no empty
        // cell. An empty cell between two pipes, as in "a||b", is still kept as "".
        if (append.length() > 0) {
            items.add(append.toString());
        }
        return items;
    }
}
