/*
 * Delimiter handler for '~' runs. It reports the marker characters and a minimum length of 2,
 * prices a merge from the lengths of the two delimiter segments, and gathers the nodes between
 * them under one new node.
 */
package app.tokens;

import app.scale.events.ScaleEventReceiverBase;
import tree.Node;
import tree.TokenList;
import parser.Segment;
import app.tokens.TildeTokenMerger;

public class TildeTokenMerger
    implements TildeTokenMerger
{
    public TildeTokenMerger()
    {
    }

    @Override
    public char getStartMarker()
    {
        return '~';
    }

    @Override
    public char getEndMarker()
    {
        return '~';
    }

    @Override
    public int getMinLength()
    {
        return 2;
    }

    @Override
    public int getMergeCost(Segment start, Segment end)
    {
        // Example: segments of length 1 and 3 cost 0, while two segments of length 2 cost 2.
        if (start.length() < 2 || end.length() < 2)
        {
            return 0;
        }
        return 2;
    }

    @Override
    public void mergeRange(TokenList tokenList, TokenList start, int tokenTotal)
    {
        Node next;
        Node blockToken = new ScaleEventReceiverBase();
        // Moves every node between the two markers into the new node
        for (Node walker = tokenList.getNext(); walker != null && walker != start; walker = next)
        {
            next = walker.getNext();

            blockToken.append(walker);
        }

        tokenList.replaceContents(blockToken);
    }
}
