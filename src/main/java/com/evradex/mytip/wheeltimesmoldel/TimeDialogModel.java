/*
 * Builds picker dialogs that slide up from the bottom of the screen, using WheelView columns or
 * the MyDatePicker variants, and hands back the choice either through a listener interface or by
 * writing formatted text into a caller's TextView. Each show method follows the same order: create
 * a Dialog with the custom style, set its layout, make the window full width at the bottom with
 * the slide animation, wire the wheels or picker, attach OK and cancel handlers, then show it. The
 * date dialogs share the instance fields dateYear to dateMinute: picker change listeners write
 * them and OK handlers read them, so values carry over between dialogs opened on the same
 * instance. The two type dialogs call whichever listener the matching constructor stored.
 */
package com.evradex.mytip.wheeltimesmoldel;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evradex.canyoudao.R;
import com.evradex.mytip.util.DateTool;
import com.evradex.mytip.util.ToastTool;

import java.util.Map;

/*****
 * 类##################################################### 名称：TimeDialogModel
 * 功能：把年，月，日放入WheelVIew中并控制显示多少天,,并把选过的时间显示在TextView中，用回调函数传递选定的值。
 * #######################################################
 ******/
public class TimeDialogModel extends Activity {
    /*****
     * 变量######################################################### 含义：定义所用的变量维度
     * ###########################################################
     ******/
    private int dateYear;// 年
    /**
     * Like the other date fields, this starts at 0 and is only assigned inside picker change
     * listeners, so an OK handler reads whatever the listener last reported on this instance.
     */
    private int dateMonth;// 月
    private int dateDay;// 日
    private int dateHours;// 小时
    private int dateMinute;// 分钟
    /**
     * Receives the two wheel indexes from showTypeDialog; it is null unless the OnTypeListener
     * constructor was used.
     */
    private OnTypeListener onTypeListener;// 接口定义
    /**
     * Receives the single wheel index from showType2Dialog; it is null unless the OnTypeListener1
     * constructor was used.
     */
    private OnTypeListener1 onTypeListener1;// 接口定义

    /*****
     * 方法######################################################### 含义：提供的具体方法的处理维度
     * ###########################################################
     ******/
    public interface OnTypeListener {
        /**
         * index1 is the position in the first-column array, and index2 is the position within the
         * matching row of the second-column array.
         */
        public void onChange(int index1, int index2);
    }

    /**
     * Callback for showType2Dialog, carrying the chosen index into allTableName.
     */
    public interface OnTypeListener1 {
        public void onChange(int index);
    }

    /**
     * Leaves both listeners null, which only suits the date dialogs that write to a TextView.
     */
    public TimeDialogModel() {
    }

    /**
     * Stores the two-column listener that only showTypeDialog calls.
     */
    public TimeDialogModel(OnTypeListener onTypeListener) {
        this.onTypeListener = onTypeListener;
    }

    /**
     * Stores the single-column listener; onTypeListener stays null.
     */
    public TimeDialogModel(OnTypeListener1 onTypeListener) {
        this.onTypeListener1 = onTypeListener;
    }

    /**
     * 自定义类型弹框
     *
     * @param activity
     * @param allFoodCoursesType1
     * @param allFoodCoursesType2
     */
    public void showTypeDialog(final Activity activity,// 这里activity是context用到的
                               String[] allFoodCoursesType1, // 需要显示的内容源
                               String[][] allFoodCoursesType2) {
        final Dialog mDialog = new Dialog(activity, R.style.dialog);// 根据自定义的style，创建出一个dialog
        mDialog.setContentView(R.layout.view_type_popupwindow);// 为dialog创建界面
        Window window = mDialog.getWindow();// 得到window对象
        // Full width and wrapped height, together with bottom gravity, turn the dialog into a
        // sheet along the bottom edge; every show method repeats this setup.
        window.setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);// 设置window布局
        window.setGravity(Gravity.BOTTOM);// 从底部弹出
        window.setWindowAnimations(R.style.AnimBottom);// 设置弹入动画
        mDialog.setCancelable(true);// 点击空白处是否消失

        //找到弹框内对应的布局
        final WheelView layout1 = (WheelView) window.findViewById(R.id.type_layout1);
        layout1.setCyclic(false);// 不循环// 设置可见数量为7行
        layout1.setVisibleItems(7);
        // 设置源
        layout1.setAdapter(new ArrayWheelAdapter<String>(allFoodCoursesType1));
        final WheelView layout2 = (WheelView) window.findViewById(R.id.type_layout2);
        layout2.setCyclic(false);// 不循环// 设置可见数量为7行
        layout2.setVisibleItems(7);
        // 设置源
        layout2.setAdapter(new ArrayWheelAdapter<String>(allFoodCoursesType2[0]));
        final RelativeLayout btBeDown = (RelativeLayout) window.findViewById(R.id.ok_button);
        final RelativeLayout btCancle = (RelativeLayout) window.findViewById(R.id.cancel_button);
        layout1.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Replaces the second column with the row picked in the first, so
                // allFoodCoursesType2 needs a row for every index of allFoodCoursesType1. It then
                // centres the selection: a row of 5 items selects index 2, and a row of 4 also
                // selects index 2.
                layout2.setAdapter(new ArrayWheelAdapter<String>(allFoodCoursesType2[newValue]));// 第二列随第一列的选择同步
                layout2.setCurrentItem(allFoodCoursesType2[newValue].length / 2);
            }
        });

        btBeDown.setOnClickListener(new View.OnClickListener() {// 确定按钮响应事件
            @Override
            public void onClick(View v) {
                // Any exception from the callback is caught and shown as a toast, including the
                // null listener when this instance was built with OnTypeListener1. The dialog
                // closes in both cases.
                try {
                    onTypeListener.onChange(layout1.getCurrentItem(),
                            layout2.getCurrentItem());// 调用当前选定的值
                } catch (Exception e) {
                    ToastTool.showToast(activity, "菜品不能为空", true);
                }
                mDialog.dismiss();
            }
        });

        // Cancel only closes the dialog, so the listener is never called.
        btCancle.setOnClickListener(new View.OnClickListener() {// 取消按钮响应事件
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        // Called last so that every handler is attached before the user can touch the dialog.
        mDialog.show();// 显示dialog
    }

    /**
     * 自定义类型弹框2
     *
     * @param activity
     * @param allTableName
     */
    public void showType2Dialog(final Activity activity,
                                String[] allTableName) {
        final Dialog mDialog = new Dialog(activity, R.style.dialog);
        mDialog.setContentView(R.layout.view_one_popupwindow);
        Window window = mDialog.getWindow();
        window.setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        mDialog.setCancelable(true);

        // A single wheel over allTableName; its current index is what onTypeListener1 receives.
        final WheelView layout1 = (WheelView) window.findViewById(R.id.type_layout1);
        layout1.setCyclic(false);// 不循环
        layout1.setVisibleItems(7);
        // 设置源
        layout1.setAdapter(new ArrayWheelAdapter<String>(allTableName));
        final RelativeLayout btBeDown = (RelativeLayout) window.findViewById(R.id.ok_button);
        final RelativeLayout btCancle = (RelativeLayout) window.findViewById(R.id.cancel_button);
        btBeDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads onTypeListener1, so this instance must have been created with the
                // OnTypeListener1 constructor.
                onTypeListener1.onChange(layout1.getCurrentItem());
                mDialog.dismiss();
            }
        });

        btCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        mDialog.show();
    }

    /**
     * 自定义时间规则的弹框
     *
     * @param activity
     * @param text
     */
    public void showDialogTimes1(Activity activity, final TextView text) {
        final Dialog mDialog = new Dialog(activity, R.style.dialog);
        mDialog.setContentView(R.layout.view_popupwindow1);
        Window window = mDialog.getWindow();
        window.setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);// 设置对话框大小
        window.setGravity(Gravity.BOTTOM);// 设置对话框显示的位置
        window.setWindowAnimations(R.style.AnimBottom);// 设置dialog进入与退出的动画
        mDialog.setCancelable(true);

        MyDatePicker1 dpicker = (MyDatePicker1) window
                .findViewById(R.id.datepicker_layout);
        RelativeLayout btBeDown = (RelativeLayout) window
                .findViewById(R.id.ok_button);
        RelativeLayout btCancle = (RelativeLayout) window
                .findViewById(R.id.cancel_button);
        // Hands the target TextView to the picker before the change listener is attached.
        dpicker.setTimes(text);// 设置当前使用模板对象的两个对象的时间
        // 监听变化时的时间
        dpicker.setOnChangeListener(new MyDatePicker1.OnChangeListener() {

            @Override
            public void onChange(int year, int month) {
                // Saves the values for the OK button and mirrors them into the TextView at once
                // without padding, so year 2024 and month 3 give 2024-3.
                dateYear = year;
                dateMonth = month;
                text.setText(year + "-" + month);
            }
        });

        btBeDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rewrites the text from the shared fields, which hold the last values the
                // listener saw.
                text.setText(dateYear + "-" + dateMonth);
                mDialog.dismiss();
            }
        });

        btCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * 月份的选择弹出框
     *
     * @param activity
     * @param text
     */
    public void showDialogMonth(Activity activity, final TextView text) {
        final Dialog mDialog = new Dialog(activity, R.style.dialog);
        mDialog.setContentView(R.layout.view_popupwindow1);
        Window window = mDialog.getWindow();
        window.setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        mDialog.setCancelable(true);

        MyDatePicker1 dpicker = (MyDatePicker1) window
                .findViewById(R.id.datepicker_layout);
        RelativeLayout btBeDown = (RelativeLayout) window
                .findViewById(R.id.ok_button);
        RelativeLayout btCancle = (RelativeLayout) window
                .findViewById(R.id.cancel_button);
        dpicker.setTimes(text);
        // 监听变化时的时间
        dpicker.setOnChangeListener(new MyDatePicker1.OnChangeListener() {

            @Override
            public void onChange(int year, int month) {
                dateYear = year;
                dateMonth = month;
                // Integer division selects single-digit months for padding: 3 / 10 is 0, so 3
                // becomes 03, while 12 / 10 is 1, so 12 stays as it is.
                if (dateMonth / 10 == 0) {
                    text.setText(year + "-" + "0" + month);
                } else {
                    text.setText(year + "-" + month);
                }
            }
        });

        btBeDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeats the live formatting, so the confirmed text matches what the listener
                // showed.
                if (dateMonth / 10 == 0) {
                    text.setText(dateYear + "-" + "0" + dateMonth);
                    mDialog.dismiss();
                } else {
                    text.setText(dateYear + "-" + dateMonth);
                    mDialog.dismiss();
                }
            }
        });

        btCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * 自定义一年的弹框
     *
     * @param activity
     * @param text
     */
    public void showDialogTimes2(Activity activity, final TextView text) {
        final Dialog mDialog = new Dialog(activity, R.style.dialog);
        mDialog.setContentView(R.layout.view_popupwindow2);
        Window window = mDialog.getWindow();
        window.setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        mDialog.setCancelable(true);

        MyDatePicker2 dpicker = (MyDatePicker2) window
                .findViewById(R.id.datepicker_layout);
        RelativeLayout btBeDown = (RelativeLayout) window
                .findViewById(R.id.ok_button);
        RelativeLayout btCancle = (RelativeLayout) window
                .findViewById(R.id.cancel_button);
        dpicker.setTimes(text);
        // 监听变化时的时间
        dpicker.setOnChangeListener(new MyDatePicker2.OnChangeListener() {

            @Override
            public void onChange(int year) {
                // Only records the year; unlike the month dialogs, the TextView changes only when
                // OK is pressed.
                dateYear = year;
            }
        });

        btBeDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appending an empty string turns the int into text, so 2024 is written as 2024.
                text.setText(dateYear + "");
                mDialog.dismiss();
            }
        });

        btCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    /**
     * 自定义日期时间的弹出框
     *
     * @param activity
     * @param text
     */
    public void showDialogTimes(Activity activity, final TextView text) {
        final Dialog mDialog = new Dialog(activity, R.style.dialog);
        mDialog.setContentView(R.layout.view_popupwindow);
        Window window = mDialog.getWindow();
        window.setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
        mDialog.setCancelable(true);

        MyDatePicker dpicker = (MyDatePicker) window
                .findViewById(R.id.datepicker_layout);
        //给时间对象设置监听
        dpicker.setOnChangeListener(new MyDatePicker.OnChangeListener() {

            // Records all five values so the OK handler can build the full timestamp; the TextView
            // is not touched until confirmation.
            @Override
            public void onChange(int year, int month, int day, int hours,
                                 int minute) {
                dateYear = year;
                dateMonth = month;
                dateDay = day;
                dateHours = hours;
                dateMinute = minute;
            }
        });
        //按文本框中的时间设置默认显示的year,month,day,hour,minute
        Map<String, Integer> val = DateTool
                .strToDateTimeMap(text.getText().toString());
        // Seeds the picker from the current text. Each get is unboxed into an int, so the map must
        // hold all five keys or the unboxing throws.
        int year = val.get("YEAR");
        int month = val.get("MONTH");
        int day = val.get("DAY");
        int hour = val.get("HOUR");
        int minute = val.get("MINUTE");
        dpicker.setYear(year);
        dpicker.setMonth(month);
        dpicker.setDay(day);
        dpicker.setHours(hour);
        dpicker.setMinutes(minute);


        RelativeLayout btBeDown = (RelativeLayout) window
                .findViewById(R.id.ok_button);
        RelativeLayout btCancle = (RelativeLayout) window
                .findViewById(R.id.cancel_button);

        btBeDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Formats the shared fields through getTimess, giving two-digit hours and minutes
                // with the seconds fixed at 00.
                text.setText(getTimess(dateYear, dateMonth, dateDay, dateHours,
                        dateMinute));
                mDialog.dismiss();
            }
        });

        btCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.show();
    }

    // 拼成 yyyy-MM-dd HH:mm:00 格式
    private String getTimess(int dateYear, int dateMonth, int dateDay,
                             int dateHours, int dateMinute) {
        // %02d pads hours and minutes to at least two digits, so 9 becomes 09.
        String newHours = String.format("%02d", dateHours);
        String newMinutes = String.format("%02d", dateMinute);

        // Month and day are padded by picking one of four concatenations. For example, 2024, 3, 7,
        // 9, 5 takes the first branch and gives 2024-03-07 09:05:00, while month 11 with day 7
        // takes the second and gives 2024-11-07.
        if (dateMonth < 10 && dateDay < 10) {
            return dateYear + "-0" + dateMonth + "-0" + dateDay + " "
                    + newHours + ":" + newMinutes + ":00";
        } else if (dateMonth >= 10 && dateDay < 10) {
            return dateYear + "-" + dateMonth + "-0" + dateDay + " "
                    + newHours + ":" + newMinutes + ":00";
        } else if (dateMonth < 10 && dateDay >= 10) {
            return dateYear + "-0" + dateMonth + "-" + dateDay + " "
                    + newHours + ":" + newMinutes + ":00";
        } else {
            return dateYear + "-" + dateMonth + "-" + dateDay + " "
                    + newHours + ":" + newMinutes + ":00";
        }
    }

}
