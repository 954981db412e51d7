package com.evradex.mytip.wheeltimesmoldel;

/**
 * The simple Array wheel adapter
 * 列表形式适配器
 * @param <T> the element type
 */
public class ArrayWheelAdapter<T> implements WheelAdapter {
	
	/** The default items length */
	public static final int DEFAULT_LENGTH = -1;

	// items
	private T items[];
	// length
	private int length;

	/**
	 * Constructor
	 * @param items the items
	 * @param length the max items length
	 */
	public ArrayWheelAdapter(T items[], int length) {
		this.items = items;
		this.length = length;
		// Items shorter than 5 characters get one leading and two trailing spaces, e.g. "ab"
		// becomes " ab  ". Each element must be non-null, and the array must accept a String.
		int i=0;
		for (T item : this.items) {
			if (getItem(i).length()<5) {
			String item1=" "+item+"  ";
			this.items[i]=(T) item1;
			}
			i++;
		}
	}

	/**
	 * Contructor
	 * @param items the items
	 */
	public ArrayWheelAdapter(T items[]) {
		this(items, DEFAULT_LENGTH);
	}
	
	@Override
	public String getItem(int index) {
		if (index >= 0 && index < items.length) {
			return items[index].toString();
		}
		// An out-of-range index returns null instead of throwing.
		return null;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}
	
	@Override
	public int getMaximumLength() {
		return length;
	}
}
