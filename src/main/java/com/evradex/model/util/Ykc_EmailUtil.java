package com.evradex.model.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 错误报告邮件
 * <p>
 * Stand-in for the mail delivery: no mail library or mail server is available, so the message
 * that would be mailed is written as a text file into the crash folder
 * (Ykc_Constant.YKC_Mytip_Init.CRASH_PATH), one file per crash.
 */
public class Ykc_EmailUtil {

	/**
	 * 发送程序崩溃的错误报告
	 * @param context
	 * @param ex 异常
	 * @param branchId 门店编号
	 * @param username 用户名
	 * @param subject 邮件标题（应用名/门店编号）
	 * @param version 版本号、机型、SDK、系统版本
	 */
	public static void sendErrorMailByJavaMail(Context context, Throwable ex, String branchId,
			String username, String subject, String version) throws IOException {
		StringWriter trace = new StringWriter();
		ex.printStackTrace(new PrintWriter(trace));
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

		StringBuilder mail = new StringBuilder();
		mail.append("Subject: ").append(subject).append(version).append("\n\n");
		mail.append("门店编号: ").append(branchId).append("\n");
		mail.append("用户名: ").append(username).append("\n");
		mail.append("时间: ").append(now).append("\n\n");
		mail.append(trace.toString());

		File dir = new File(Ykc_Constant.YKC_Mytip_Init.CRASH_PATH);
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		File file = new File(dir, "mail_" + new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date()) + ".txt");
		Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
		try {
			out.write(mail.toString());
		} finally {
			out.close();
		}
	}
}
