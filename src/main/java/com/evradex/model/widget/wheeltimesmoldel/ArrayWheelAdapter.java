package com.evradex.model.widget.wheeltimesmoldel;

/**
 * The simple Array wheel adapter
 * 
 * @param <T>
 *            The element type
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {

	// items
	private T[] items;
	// length
	private int length;

	/** The default items length */
	public static final int DEFAULT_LENGTH = -1;

	/**
	 * Constructor
	 * 
	 * @param items
	 *            the items
	 * @param length
	 *            the max items length
	 */
	public ArrayWheelAdapter(T[] items, int length) {
		this.items = items;
		this.length = length;
		int i = 0;
		for (T item : this.items) {
			if (getItem(i).length() < 5) {
				this.items[i] = (T) (" " + item + "  ");
			}
			i++;
		}
	}

	/**
	 * Constructor
	 * 
	 * @param items
	 *            the items
	 */
	public ArrayWheelAdapter(T[] items) {
		this(items, DEFAULT_LENGTH);
	}

	public String getItem(int index) {
		if (index >= 0 && index < items.length) {
			return items[index].toString();
		}
		return null;
	}

	public int getItemsCount() {
		return items.length;
	}

	public int getMaximumLength() {
		return length;
	}
}
