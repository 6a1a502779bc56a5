/*
 * Shows the points log as a list, loaded from the gamification provider's points URI with the
 * newest entries first. onCreate starts loader 1 and onCreateView builds a cursor adapter with no
 * cursor. The loader callbacks then swap the loaded cursor in, or swap in null on reset. Several
 * lifecycle steps only write debug log lines.
 */
package com.obvivio.basic.fragments;

import android.database.Cursor;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvivio.base.AppLogger;
import com.obvivio.basic.ListBaseFragment;
import com.obvivio.basic.R;
import com.obvivio.basic.adapters.PointsLogCursorAdapter;
import com.obvivio.basic.db.PointsLogColumns;
import com.obvivio.basic.providers.GamificationProvider;

public class PointsLogListFragment extends ListBaseFragment implements LoaderManager.LoaderCallbacks<Cursor>
{

	private PointsLogCursorAdapter adapter;
	private final String logTag = getClass().getSimpleName().toString();
	/**
	 * This is the id given to initLoader. onCreateLoader does not check it because this fragment
	 * runs only one loader.
	 */
	private final int loaderId = 1;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LoaderManager mgr = getLoaderManager();
		mgr.initLoader(loaderId, null, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		AppLogger.debug(logTag, "onCreateView called");
		View v = inflater.inflate(R.layout.fragment_points_log_list, container, false);
		// The adapter starts without a cursor and binds rows through the PointsLogColumns
		// projection once onLoadFinished supplies one.
		adapter = new PointsLogCursorAdapter(getActivity(), R.layout.list_row_points_log, null, PointsLogColumns.projection,
				null, 0);
		setListAdapter(adapter);
		return v;
	}

	@Override
	protected void initData(Bundle args)
	{

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
	}

	@Override
	public void onResume()
	{
		super.onResume();
		AppLogger.debug(logTag, "onResume called");
	}

	@Override
	public void onPause()
	{
		super.onPause();
		AppLogger.debug(logTag, "onPause called");
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args)
	{
		AppLogger.debug(logTag, "onCreateLoader called");

		String[] projection = PointsLogColumns.projection;
		// A null projection asks the provider for all its columns, and "entry_date DESC" puts the
		// newest entries first.
		return new CursorLoader(getActivity(), GamificationProvider.pointsUri, null, null, null, "entry_date DESC");
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor)
	{
		swapCursor(loader, cursor);
	}

	@Override
	public void onLoaderReset(Loader<Cursor> arg0)
	{
		// Swapping in null drops the adapter's hold on the cursor the loader is about to close.
		adapter.swapCursor(null);
	}

	public void swapCursor(Loader<Cursor> loader, Cursor cursor)
	{
		// swapCursor does not close the previous cursor, because the loader owns and closes the
		// cursors it delivers.
		adapter.swapCursor(cursor);
	}

	@Override
	protected View createContentView(LayoutInflater inflater)
	{
		return null;
	}

	@Override
	protected void initView(View view)
	{

	}

}
