package com.obvivio.basic.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obvivio.basic.R;
import com.obvivio.basic.utils.ObvivioUtils;

import java.util.ArrayList;

/** The splits tab of a GPS session: the average pace, then the minutes taken for each kilometre. */
public class SplitSessionFragment extends Fragment {

    private static final String KEY_SPLITS = "key_splits";
    private static final String KEY_PACE = "key_pace";

    public static SplitSessionFragment newInstance(ArrayList<Double> splits, String pace) {
        SplitSessionFragment fragment = new SplitSessionFragment();
        Bundle args = new Bundle();
        double[] values = new double[splits.size()];
        for (int i = 0; i < values.length; i++) {
            values[i] = splits.get(i);
        }
        args.putDoubleArray(KEY_SPLITS, values);
        args.putString(KEY_PACE, pace);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_split_session, container, false);
        Bundle args = getArguments();
        double[] splits = args.getDoubleArray(KEY_SPLITS);
        ((TextView) view.findViewById(R.id.tv_split_pace)).setText(args.getString(KEY_PACE));
        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < splits.length; i++) {
            rows.add((i + 1) + " km: " + ObvivioUtils.convertMinutesToMinutesSeconds(splits[i]));
        }
        ((ListView) view.findViewById(R.id.lv_splits)).setAdapter(
                new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
        return view;
    }
}
