package com.obvivio.basic.socialq.presentation;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvivio.basic.R;
import com.obvivio.basic.socialq.data.model.Question;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a social Q question list: the question and its like count; a tap reports the
 * question.
 */
final class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.Holder> {

    interface OnQuestionClick {
        void onClick(Question question);
    }

    private final List<Question> items = new ArrayList<>();
    private final OnQuestionClick listener;

    QuestionAdapter(OnQuestionClick listener) {
        this.listener = listener;
    }

    void setItems(List<Question> questions) {
        items.clear();
        items.addAll(questions);
        notifyDataSetChanged();
    }

    void addItems(List<Question> questions) {
        int start = items.size();
        items.addAll(questions);
        notifyItemRangeInserted(start, questions.size());
    }

    /** Puts the given copy in place of the row with the same id; other lists' questions are ignored. */
    void replace(Question question) {
        int index = items.indexOf(question);
        if (index >= 0) {
            items.set(index, question);
            notifyItemChanged(index);
        }
    }

    void remove(Question question) {
        int index = items.indexOf(question);
        if (index >= 0) {
            items.remove(index);
            notifyItemRemoved(index);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Question question = items.get(position);
        holder.title.setText(question.getQuestionContent());
        holder.subtitle.setText(holder.itemView.getContext().getString(R.string.social_q_likes_count, question.getLikes()));
        holder.itemView.setOnClickListener(v -> listener.onClick(question));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView subtitle;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(android.R.id.text1);
            subtitle = itemView.findViewById(android.R.id.text2);
        }
    }
}
