/*
 * Turns a server-supplied print job into calls on a bound printer service. The shared instance
 * needs setService before print does anything. print takes the first result entry whose DeviceType
 * is "1" and parses its printContent as a JSON array of command objects. It sends each recognised
 * key to the service, then records the outcome in Ykc_Constant.printtag under the entry's printip.
 */
package woyou.aidlservice.jiuiv5;

import com.evradex.model.json.BaseBeanJson;
import com.evradex.model.json.Ykc_ModeBean;
import com.evradex.model.util.Ykc_Constant;
import android.os.RemoteException;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class Printer {

    /**
     * Null until setService runs; print returns at once while it stays null.
     */
    private IWoyouService woyouService;

    private static Printer printer = null;

    public static Printer getInstance() {
        if (printer == null) {
            printer = new Printer();
        }
        return printer;
    }

    private Printer() {
    }

    public void setService(IWoyouService _woyouService) {
        this.woyouService = _woyouService;
    }

    public boolean isServiceOpen() {
        return woyouService != null;
    }


    public void print(Ykc_ModeBean list) {

        if (woyouService == null)
            return;

        BaseBeanJson po = null;
        try {
            // Only the first matching entry is used; if none matches, po stays null and nothing is
            // printed or recorded.
            for (int p = 0; p < list.getList("result").size(); p++) {
                if ("1".equals(list.getList("result").get(p).get("DeviceType"))) {
                    po = list.getList("result").get(p);
                    break;

                }
            }
            if (po != null) {
                final String ip = po.get("printip");
                String MsgInfo = po.get("printContent");

                JSONArray MstInfoList = new JSONArray(MsgInfo);
                for (int j = 0; j < MstInfoList.length(); j++) {
                    // Each element must be a JSON object; a font size set here stays in force for
                    // later Text keys.
                    JSONObject jsonobject = (JSONObject) MstInfoList.get(j);
                    Iterator<?> list1 = jsonobject.keys();
                    while (list1.hasNext()) {
                        String key = (String) list1.next();
                        if ("fontSize".equals(key)) {
                            // "1" selects 36 and "0" selects 24; any other value keeps the
                            // previous size.
                            if (jsonobject.getString(key).equals("1")) {
                                woyouService.setFontSize(36, null);
                            } else if (jsonobject.getString(key).equals("0")) {
                                woyouService.setFontSize(24, null);
                            }
                        } else if ("Text".equals(key)) {

                            woyouService.printText(jsonobject.getString(key) + "\n", null);
                        } else if ("CutPaper".equals(key)) {
                            if (jsonobject.getString(key).equals("1")) {
                                // Only "1" advances the paper, by four lines.
                                woyouService.lineWrap(4, null);
                            }
                        }
                    }
                }
                // Success is recorded under printip once every command has been sent. A failed
                // remote call records failure instead.
                Ykc_Constant.printtag.put(ip, "打印成功");


            }

        } catch (RemoteException e) {
            Ykc_Constant.printtag.put(po.get("printip"), "打印失败");
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
