/*
 * Callback contract that reports a clicked item by its list position.
 */
package com.example.jtxx.interfaces;

public interface CommonItemOnClick {
	public void commonItemOnClick(int position);
}
