/*
 * Lists the ways to earn points, either from bonus rules passed in the fragment arguments or, when
 * none are given, from rows loaded out of the gamification content provider. onCreate reads the
 * arguments into bonusRules, and the later lifecycle steps branch on whether that field is null.
 * onCreateView picks a list adapter or a cursor adapter. onActivityCreated starts loader 1 only in
 * the cursor case, so the loader callbacks only ever talk to the cursor adapter. Both modes get
 * the same tiebreaker footer under the rows.
 */
package com.obvivio.basic.fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.obvivio.basic.ListBaseFragment;
import com.obvivio.basic.R;
import com.obvivio.basic.adapters.BonusRuleListAdapter;
import com.obvivio.basic.adapters.PointsRuleCursorAdapter;
import com.obvivio.basic.models.BonusRule;
import com.obvivio.basic.providers.GamificationProvider;

import java.util.ArrayList;
import java.util.List;

public class HowToEarnPointsFragment extends ListBaseFragment implements LoaderManager.LoaderCallbacks<Cursor>
{
	private List<BonusRule> bonusRules;
	private final String logTag = getClass().getSimpleName().toString();
	/**
	 * These columns are both queried from the provider and handed to the cursor adapter as its
	 * source columns, and a CursorAdapter needs the "_id" column.
	 */
	String[] projection = new String[] { "_id", "points", "feed_text" };
	private BaseAdapter adapter;
	
	public HowToEarnPointsFragment()
	{
		
	}
	
	/**
	 * The list is cast to ArrayList, so callers must pass an ArrayList of Parcelable rules. A null
	 * list is stored as null, and the fragment then falls back to loading from the provider.
	 */
	public static Fragment newInstance(List<BonusRule> rules)
	{
		Fragment how = new HowToEarnPointsFragment();
		Bundle args = new Bundle();
		args.putParcelableArrayList("bonus", (ArrayList<? extends Parcelable>) rules);
		how.setArguments(args);
		return how;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		initData(args);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// The loader runs only when no rules arrived in the arguments, and the id 1 passed here is
		// the one onCreateLoader receives.
		if (bonusRules == null)
		{
			LoaderManager mgr = getLoaderManager();
			mgr.initLoader(1, null, this);
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = createContentView(inflater);
		if (bonusRules == null)
		{
			// The cursor adapter starts with no cursor, and onLoadFinished supplies one later.
			adapter = new PointsRuleCursorAdapter(getActivity(), R.layout.row_how_to_earn_points, null, projection, null, 0);
		}
		else
		{
			adapter = new BonusRuleListAdapter(getActivity(), 0, 0, bonusRules);
		}
		setListAdapter(adapter);
		ListView list = (ListView) view.findViewById(android.R.id.list);
		// The footer is added in both modes, so it sits below either the bonus rules or the
		// provider rows.
		list.addFooterView(getLayoutInflater(null).inflate(R.layout.include_how_to_earnpoints_tiebraker, null));
		return view;
	}
	
	@Override
	public Loader<Cursor> onCreateLoader(int arg0, Bundle args)
	{
		// Rows are ordered by event_id in ascending order.
		return new CursorLoader(getActivity(), GamificationProvider.pointsTableUri, projection, null, null, "event_id ASC");
	}
	
	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor arg1)
	{
		swapCursor(loader, arg1);
	}
	
	@Override
	public void onLoaderReset(Loader<Cursor> arg0)
	{
		// This cast holds only in provider mode, which is the only mode in which the loader and
		// these callbacks run.
		androidx.cursoradapter.widget.SimpleCursorAdapter cursorAdapter = ((androidx.cursoradapter.widget.SimpleCursorAdapter) adapter);
		cursorAdapter.swapCursor(null);
	}
	
	public void swapCursor(Loader<Cursor> loader, Cursor data)
	{
		// swapCursor returns the old cursor without closing it, which leaves closing to the loader
		// that owns it.
		androidx.cursoradapter.widget.SimpleCursorAdapter cursorAdapter = ((androidx.cursoradapter.widget.SimpleCursorAdapter) adapter);
		cursorAdapter.swapCursor(data);
	}
	
	@Override
	protected View createContentView(LayoutInflater inflater)
	{
		return inflater.inflate(R.layout.fragment_how_to_earn_points, null, false);
	}
	
	@Override
	protected void initView(View view)
	{
		
	}
	
	@Override
	protected void initData(Bundle args)
	{
		// This yields null when no "bonus" list was stored. The arguments Bundle itself must
		// exist, as it does when the fragment comes from newInstance.
		bonusRules = args.getParcelableArrayList("bonus");
	}
	
}
