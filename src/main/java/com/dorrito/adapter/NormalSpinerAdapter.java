/*
 * Specializes the generic spinner adapter base to String items and only forwards the context to
 * it.
 */
package com.dorrito.adapter;

import android.content.Context;

public class NormalSpinerAdapter extends AbstractSpinerAdapter<String>{

	public NormalSpinerAdapter(Context context) {
		super(context);
	}
}
