package com.dorlatra.tri_music_player.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Toast;

import com.dorlatra.tri_music_player.R;
import com.dorlatra.tri_music_player.adapter.SCBaseAdapter;
import com.dorlatra.tri_music_player.model.Track;

import java.util.List;

/**
 * An online page: a list of tracks that loads the next page, from offset = rows so far, whenever
 * it is scrolled to its end. The loading stops at an empty page or a failed request.
 */
public abstract class TrackListFragment extends Fragment implements AbsListView.OnScrollListener {

	private SCBaseAdapter mAdapter;
	private boolean mLoading;
	private boolean mEnded;

	protected static <T extends TrackListFragment> T withValue(T fragment, String value) {
		Bundle args = new Bundle();
		args.putString("value", value);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * The page's API call. It runs off the UI thread and gives null on a failed request.
	 */
	protected abstract List<Track> getTracks(int offset, String value);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView list = new ListView(getActivity());
		mAdapter = new SCBaseAdapter(getActivity());
		list.setAdapter(mAdapter);
		// setOnScrollListener reports the still empty list as scrolled to its end: the first page.
		list.setOnScrollListener(this);
		return list;
	}

	@Override
	public void onResume() {
		super.onResume();
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onScroll(final AbsListView view, int first, int visible, int total) {
		if (first + visible < total || mLoading || mEnded) {
			return;
		}
		mLoading = true;
		final int offset = mAdapter.getCount();
		final String value = getArguments().getString("value");
		new Thread(() -> {
			final List<Track> tracks = getTracks(offset, value);
			view.post(() -> {
				mLoading = false;
				mEnded = tracks == null || tracks.isEmpty();
				if (tracks == null) {
					Toast.makeText(view.getContext(), R.string.load_error, Toast.LENGTH_SHORT).show();
				} else {
					mAdapter.addAll(tracks);
				}
			});
		}).start();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
