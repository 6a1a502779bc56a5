package com.obvivio.basic.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A vertical wheel picker of one or two columns (e.g. whole number and decimal), side by side with
 * an optional text between them. Each column snaps to the item in its middle row, which is the
 * selected item and is drawn in the selection colour; listeners hear when a column settles.
 */
public class VerticalSnappingLayout extends LinearLayout {

  /** Told the position a column settled on. */
  public interface OnItemSettledListener {
    void onItemSettled(int position);
  }

  private static final int VISIBLE_ROWS = 5;
  private static final int ROW_HEIGHT_DP = 48;

  private final Column firstColumn;
  private final Column secondColumn;
  private final TextView middleTextView;
  private int selectionTextColor = Color.BLACK;
  private int normalTextColor = Color.GRAY;
  private boolean userScrolling;

  public VerticalSnappingLayout(Context context) {
    this(context, null);
  }

  public VerticalSnappingLayout(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    setOrientation(HORIZONTAL);
    setGravity(Gravity.CENTER);
    int rowHeight = dp(ROW_HEIGHT_DP);
    firstColumn = new Column(context, rowHeight);
    secondColumn = new Column(context, rowHeight);
    middleTextView = new TextView(context);
    middleTextView.setGravity(Gravity.CENTER);
    middleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
    middleTextView.setTextColor(selectionTextColor);
    LayoutParams columnParams = new LayoutParams(0, rowHeight * VISIBLE_ROWS, 1f);
    addView(firstColumn.recyclerView, columnParams);
    addView(middleTextView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    addView(secondColumn.recyclerView, new LayoutParams(0, rowHeight * VISIBLE_ROWS, 1f));
    middleTextView.setVisibility(GONE);
    secondColumn.recyclerView.setVisibility(GONE);
  }

  /**
   * Sets the items of both columns and the position each starts on; a null second list leaves
   * a single column.
   */
  public void setItems(@NonNull List<String> firstItems, @Nullable List<String> secondItems,
      int firstIndex, int secondIndex) {
    firstColumn.setItems(firstItems, firstIndex);
    if (secondItems == null) {
      secondColumn.setItems(Collections.<String>emptyList(), 0);
      secondColumn.recyclerView.setVisibility(GONE);
      middleTextView.setVisibility(GONE);
    } else {
      secondColumn.setItems(secondItems, secondIndex);
      secondColumn.recyclerView.setVisibility(VISIBLE);
      middleTextView.setVisibility(middleTextView.length() > 0 ? VISIBLE : GONE);
    }
  }

  /** Listeners for the first and the second column; either may be null. */
  public void setListeners(@Nullable OnItemSettledListener firstListener,
      @Nullable OnItemSettledListener secondListener) {
    firstColumn.listener = firstListener;
    secondColumn.listener = secondListener;
  }

  public int getSelectedItem1() {
    return firstColumn.selected;
  }

  public int getSelectedItem2() {
    return secondColumn.selected;
  }

  /** True while either column is still moving. */
  public boolean isScrolling() {
    return firstColumn.recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE
        || secondColumn.recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE;
  }

  /** True once the user has dragged a column; positions set in code don't count. */
  public boolean isUserScrolling() {
    return userScrolling;
  }

  public String getMiddleText() {
    return middleTextView.getText().toString();
  }

  public void setMiddleText(String text) {
    middleTextView.setText(text);
    boolean twoColumns = secondColumn.recyclerView.getVisibility() == VISIBLE;
    middleTextView.setVisibility(text != null && !text.isEmpty() && twoColumns ? VISIBLE : GONE);
  }

  public int getSelectionTextColor() {
    return selectionTextColor;
  }

  public void setSelectionTextColor(int color) {
    selectionTextColor = color;
    middleTextView.setTextColor(color);
    firstColumn.adapter.notifyDataSetChanged();
    secondColumn.adapter.notifyDataSetChanged();
  }

  private int dp(int value) {
    return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
        getResources().getDisplayMetrics()));
  }

  /** One snapping column: padded by blank rows above and below so every item can reach the middle. */
  private final class Column {
    final RecyclerView recyclerView;
    final ItemAdapter adapter;
    final LinearLayoutManager layoutManager;
    final int rowHeight;
    int selected;
    OnItemSettledListener listener;

    Column(Context context, int rowHeight) {
      this.rowHeight = rowHeight;
      recyclerView = new RecyclerView(context);
      layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
      recyclerView.setLayoutManager(layoutManager);
      recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
      recyclerView.setVerticalScrollBarEnabled(false);
      adapter = new ItemAdapter(this);
      recyclerView.setAdapter(adapter);
      new LinearSnapHelper().attachToRecyclerView(recyclerView);
      recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
          if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            userScrolling = true;
          } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            settle();
          }
        }
      });
    }

    void setItems(List<String> items, int index) {
      adapter.items = new ArrayList<>(items);
      selected = items.isEmpty() ? 0 : Math.max(0, Math.min(index, items.size() - 1));
      adapter.notifyDataSetChanged();
      // Row `selected` sits in the middle when it is the first visible row after the padding.
      layoutManager.scrollToPositionWithOffset(selected, 0);
    }

    void settle() {
      int offset = recyclerView.computeVerticalScrollOffset();
      int position = Math.round(offset / (float) rowHeight);
      int count = adapter.items.size();
      if (count == 0) {
        return;
      }
      position = Math.max(0, Math.min(position, count - 1));
      if (position != selected) {
        selected = position;
        adapter.notifyDataSetChanged();
      }
      if (listener != null) {
        listener.onItemSettled(position);
      }
    }
  }

  private final class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int PADDING_ROWS = VISIBLE_ROWS / 2;
    private final Column column;
    List<String> items = new ArrayList<>();

    ItemAdapter(Column column) {
      this.column = column;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      TextView textView = new TextView(parent.getContext());
      textView.setLayoutParams(new RecyclerView.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT, column.rowHeight));
      textView.setGravity(Gravity.CENTER);
      textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
      return new RecyclerView.ViewHolder(textView) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
      TextView textView = (TextView) holder.itemView;
      int index = position - PADDING_ROWS;
      if (index < 0 || index >= items.size()) {
        textView.setText("");
        return;
      }
      textView.setText(items.get(index));
      textView.setTextColor(index == column.selected ? selectionTextColor : normalTextColor);
    }

    @Override
    public int getItemCount() {
      return items.isEmpty() ? 0 : items.size() + 2 * PADDING_ROWS;
    }
  }
}
