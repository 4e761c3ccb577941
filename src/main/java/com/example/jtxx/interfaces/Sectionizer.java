/*
 * Maps a list item to a numeric section type and a section title.
 */
package com.example.jtxx.interfaces;

public interface Sectionizer<T> {
	public int getSectionIsType(T itemData);
	public String getSectionTitle(T itemData);
}
