/*
 * Sends one file in a multipart/form-data POST as the field img and returns the response body as
 * text. The body is a boundary line, the part headers, the raw file bytes, then a closing
 * boundary. Null comes back when the file is null, the URL is malformed, or any I/O step fails.
 */
package com.lanbezo.carpool.util;

import android.util.Log;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

/**
 * 
 * 文件上传<br>
 * 
 * 
 */
public class FileUploader {
	public static String upload(File file, String uri) {
		String end = "\r\n";
		String twoHyphens = "--";
		// A random UUID serves as the boundary, so it is unlikely to appear inside the file bytes.
		String boundary = UUID.randomUUID().toString();
		String ret = null;

		try {
			URL url = new URL(uri);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();

			// Connect and read each time out after 10 seconds; a timeout becomes an IOException
			// caught below.
			con.setReadTimeout(10 * 1000);
			con.setConnectTimeout(10 * 1000);
			con.setDoInput(true);
			con.setDoOutput(true);
			con.setUseCaches(false);
			con.setRequestMethod("POST");
			con.setRequestProperty("Charset", "utf-8");
			con.setRequestProperty("connection", "keep-alive");
			con.setRequestProperty("Content-Type", "multipart/form-data"
					+ ";boundary=" + boundary);

			if (file != null) {
				/* write data */
				DataOutputStream ds = new DataOutputStream(
						con.getOutputStream());

				StringBuffer sb = new StringBuffer();
				sb.append(twoHyphens).append(boundary).append(end);
				sb.append(
						"Content-Disposition: form-data; name=\"img\"; filename=\""
								+ file.getName() + "\"" + end).append(
						"Content-Type: application/octet-stream; charset=utf-8"
								+ end).append(end);
				ds.write(sb.toString().getBytes());

				InputStream ins = new FileInputStream(file);
				int len;
				byte[] buf = new byte[1024];

				// The file is streamed in 1024-byte chunks, so a large file is never held whole in
				// memory.
				while ((len = ins.read(buf)) != -1) {
					ds.write(buf, 0, len);
				}
				ins.close();

				ds.write(end.getBytes());
				// The CRLF written just before this line belongs to the delimiter, not to the file
				// content.
				ds.write((twoHyphens + boundary + twoHyphens + end).getBytes());

				ds.flush();

				/* get response */
				int res = con.getResponseCode();
				Log.e("uploadFile", "response code:" + res);

				Log.e("uploadFile", "request success");

				// For a status of 400 or more, getInputStream throws, so the method returns null
				// rather than an error body.
				InputStreamReader input = new InputStreamReader(con.getInputStream(), "utf-8");

				StringBuffer sb2 = new StringBuffer();
				int ss;

				while ((ss = input.read()) != -1) {
					sb2.append((char) ss);
				}

				ret = sb2.toString();
				input.close();
				ds.close();
				con.disconnect();
				Log.e("uploadFile", "result : " + ret);
			} else {
				ret = null;
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return ret;
	}
}
