/*
 * An empty support fragment that turns on instance retention when it is created.
 */
package com.ralrofen.beautyleg.imageold;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class RetainFragment extends Fragment {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setRetainInstance(true);
	}
}
