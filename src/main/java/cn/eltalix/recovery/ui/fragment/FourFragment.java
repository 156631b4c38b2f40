/*
 * Inflates a one-image page and returns it; tapping the image opens MainActivity and finishes the
 * hosting activity, so this page works as a way into the main screen.
 */
package cn.eltalix.recovery.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.eltalix.recovery.R;
import cn.eltalix.recovery.ui.MainActivity;

public class FourFragment extends Fragment{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.four, container,false);
		ImageView iv_four = (ImageView) view.findViewById(R.id.iv_four);
		iv_four.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent mainIntent = new Intent(getActivity(), MainActivity.class);
				startActivity(mainIntent);		
				// Finishing after startActivity takes the host off the back stack, so Back from
				// MainActivity does not return to this page.
				getActivity().finish();
			}
		});
		return view;
		
	}

}
