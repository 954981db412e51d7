/*
 * Checks MyDatePicker and its wheel parts under Robolectric. Setters move the wheels and report
 * the date to the listener, and a repeated or out-of-range year changes nothing.
 * NumericWheelAdapter lists and formats an inclusive range, and a cyclic WheelView wraps its
 * index.
 */
package com.evradex.mytip.wheeltimesmoldel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyDatePickerTest {

	/**
	 * Records each listener call as year-month-day hours:minutes with no zero padding, so 13:05
	 * reads 13:5.
	 */
	private final List<String> changes = new ArrayList<String>();

	private MyDatePicker picker() {
		MyDatePicker picker = new MyDatePicker(RuntimeEnvironment.getApplication());
		picker.setOnChangeListener(new MyDatePicker.OnChangeListener() {
			@Override
			public void onChange(int year, int month, int day, int hours, int minutes) {
				changes.add(year + "-" + month + "-" + day + " " + hours + ":" + minutes);
			}
		});
		return picker;
	}

	@Test
	public void wheelPositionsBecomeTheDateTheListenerGets() {
		MyDatePicker picker = picker();
		picker.setYear(2024);
		picker.setMonth(2);
		picker.setDay(29);
		picker.setHours(13);
		picker.setMinutes(5);
		assertEquals(2024, picker.getYear());
		assertEquals(2, picker.getMonth());
		assertEquals(29, picker.getDay());
		assertEquals(13, picker.getHours());
		assertEquals(5, picker.getMinutes());
		// Only the last report is checked: after the five setters it holds all five values.
		assertEquals("2024-2-29 13:5", changes.get(changes.size() - 1));
		// 29 February in a year without one becomes the 28th, not 1 March.
		picker.setYear(2025);
		// The month stays February; only the day is pulled back into range.
		assertEquals(2, picker.getMonth());
		assertEquals(28, picker.getDay());
	}

	@Test
	public void settingTheSamePositionAgainReportsNoChange() {
		MyDatePicker picker = picker();
		picker.setYear(2024);
		int reported = changes.size();
		picker.setYear(2024);
		assertEquals(reported, changes.size());
	}

	@Test
	public void yearBeforeTheWheelStartsIsIgnored() {
		MyDatePicker picker = picker();
		picker.setYear(2024);
		picker.setYear(1899);
		assertEquals(2024, picker.getYear());
	}

	@Test
	public void numericAdapterCoversItsRangeAndFormatsEachValue() {
		// Both ends are inclusive: 1 to 29 gives 29 items, index 28 is 29, and index 29 lies past
		// the end and yields null.
		NumericWheelAdapter days = new NumericWheelAdapter(1, 29, "%02d");
		assertEquals(29, days.getItemsCount());
		assertEquals("01", days.getItem(0));
		assertEquals("29", days.getItem(28));
		assertNull(days.getItem(29));
		// Index 124 from a start of 1900 gives 1900 + 124 = 2024.
		assertEquals("2024", new NumericWheelAdapter(1900, 9999).getItem(124));
		// The widest label is -12 at three characters, against 5 at one.
		assertEquals(3, new NumericWheelAdapter(-12, 5).getMaximumLength());
	}

	@Test
	public void cyclicWheelWrapsPastItsEnds() {
		WheelView months = new WheelView(RuntimeEnvironment.getApplication());
		months.setAdapter(new NumericWheelAdapter(1, 12, "%02d"));
		months.setCyclic(true);
		// With twelve items, index -1 wraps to the last index 11, and index 12 wraps to 0.
		months.setCurrentItem(-1);
		assertEquals(11, months.getCurrentItem());
		months.setCurrentItem(12);
		assertEquals(0, months.getCurrentItem());
	}
}
