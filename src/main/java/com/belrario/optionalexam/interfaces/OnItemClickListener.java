/*
 * Callback contract for plain clicks, item clicks and long presses, each receiving the view and
 * its position.
 */
package com.belrario.optionalexam.interfaces;

import android.view.View;

public interface OnItemClickListener {
	void onClick(View view, int position);

	void onItemClick(View view, int position);

	void onItemLongClick(View view, int position);
}
