// Small working replacement of MPAndroidChart 2.x (outside code not served): the type of a bar data set.
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet {
}
