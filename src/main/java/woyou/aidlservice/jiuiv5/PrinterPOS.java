/*
 * Sends a print job to a terminal printer reached through a bound device service. The shared
 * instance needs setService before print. print fetches the printer with getPrinter, waits one
 * second, and takes the first result entry with DeviceType "1". It turns each element of that
 * entry's printContent array into one text line. Printing then starts asynchronously, and listener
 * callbacks record the outcome in Ykc_Constant.printtag under printip.
 */
package woyou.aidlservice.jiuiv5;

import android.os.RemoteException;
import android.util.Log;

import com.nld.cloudpos.aidl.AidlDeviceService;
import com.nld.cloudpos.aidl.printer.AidlPrinter;
import com.nld.cloudpos.aidl.printer.AidlPrinterListener;
import com.nld.cloudpos.aidl.printer.PrintItemObj;
import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_Constant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrinterPOS {

    private static PrinterPOS printer = null;

    AidlDeviceService aidlDeviceService = null;
    /**
     * Replaced by getPrinter on each print call; while it is null, print sends nothing.
     */
    AidlPrinter aidlPrinter = null;

    public static PrinterPOS getInstance() {
        if (printer == null) {
            printer = new PrinterPOS();
        }
        return printer;
    }

    private PrinterPOS() {
    }

    public void setService(AidlDeviceService _aidlDeviceService) {
        this.aidlDeviceService = _aidlDeviceService;
    }

    public boolean isServiceOpen() {
        return aidlDeviceService != null;
    }


    public void print(Ykc_ModeBean list) {

        if (aidlDeviceService == null)
            return;

        getPrinter();
        try {
            // Blocks the caller for one second after fetching the printer; an interruption is only
            // logged.
            Thread.sleep(1000);
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
        BaseBeanJson po = null;
        try {
            List<PrintItemObj> data = new ArrayList<>();
            for (int p = 0; p < list.getList("result").size(); p++) {
                if ("1".equals(list.getList("result").get(p).get("DeviceType"))) {
                    po = list.getList("result").get(p);
                    break;

                }
            }
            if (po != null) {
                final String ip = po.get("printip");
                final String MsgInfo = po.get("printContent");
                JSONArray MstInfoList = new JSONArray(MsgInfo);

                for (int j = 0; j < MstInfoList.length(); j++) {
                    JSONObject jsonobject = (JSONObject) MstInfoList.get(j);

                    // Only the Text key is used, so fontSize and CutPaper are ignored here. An
                    // element without Text throws JSONException, which aborts the job before
                    // anything is sent.
                    PrintItemObj item = new PrintItemObj(jsonobject.getString("Text") + "\n");

                    data.add(item);
                }

                if (aidlPrinter != null) {

                    try {
                        Log.i("PrintPOS", "打印开始");
                        // The printer is opened, every line is queued, and then start runs with a
                        // listener. The outcome arrives later through the callbacks, so print
                        // returns before it is known.
                        aidlPrinter.open();
                        aidlPrinter.printText(data);
                        aidlPrinter.start(new AidlPrinterListener.Stub() {

                            @Override
                            public void onPrintFinish() throws RemoteException {
                                // Feeds two lines after a finished job, then records success.
                                aidlPrinter.paperSkip(2);
                                Ykc_Constant.printtag.put(ip, "打印成功");
                                Log.i("PrintPOS", "打印成功");
                            }

                            @Override
                            public void onError(int arg0) throws RemoteException {
                                // The error code is not kept; only the failure status is stored.
                                Ykc_Constant.printtag.put(ip, "打印失败");
                            }
                        });
                    } catch (RemoteException e) {
                        Ykc_Constant.printtag.put(ip, "打印失败");
                        e.printStackTrace();
                    }


                }


            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the printer binder from the device service as an AidlPrinter. On an exception it logs
     * and leaves aidlPrinter unchanged.
     */
    public void getPrinter() {
        try {
            aidlDeviceService.getPrinter();
            aidlPrinter = AidlPrinter.Stub.asInterface(aidlDeviceService.getPrinter());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
