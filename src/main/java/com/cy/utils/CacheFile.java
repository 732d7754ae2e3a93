/*
 * Writes one encoded login record to a file in a "cangyu" folder under the app's files directory,
 * named with AppConfig.cacheFilePrefix, and reads it back. The constructor sets static dirPath and
 * fileName, which static isExpired relies on, so an instance must be built first. writeCache
 * encodes with StringCodec.encode, and readCache decodes the whole file. isCacheValid combines the
 * age check with a content check, and readCacheMap splits the decoded text into entries on '#'.
 */
package com.cy.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cy.config.AppConfig;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class CacheFile {
	/**
	 * Static and reassigned by every constructor call, so isExpired always uses the paths of the
	 * most recently built instance.
	 */
	private static  String dirPath ="";
	private static  String fileName ="";
	private File dirFile;
	private File cacheFile;
	public CacheFile(Context context){
	 dirPath = context.getFilesDir()
			.getAbsolutePath()+"/cangyu/";
	 fileName = AppConfig.cacheFilePrefix+"cangyu";
	 dirFile = new File(dirPath);
	 cacheFile=new File(dirPath + fileName);
	}
	public static boolean isExpired() {
		boolean expired=false;
		File file = new File(dirPath + fileName);
		if (file.exists()) {
			FileInputStream inFile = null;
			try {
				inFile = new FileInputStream(file);
				// 超过7天视为过期
				if (System.currentTimeMillis() - file.lastModified() > 1000 * 60 * 60 * 24 * 7) {
					expired = true;
				} 
				inFile.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return expired;
	}
	/**
	 * 写入缓存文件
	 */
	public void writeCache(String username, String pwd, String uid, String text) {
		// Empty text means build a record from the parts, e.g. "u","p","1" becomes "u:p:1#"; if
		// any part is empty nothing is written.
		if ("".equals(text)) {
			if ("".equals(username) || "".equals(pwd) || "".equals(uid)) {
				return;
			}
			text = username + ":" + pwd + ":" + uid + "#";
		}
		String secureText = StringCodec.encode(text.getBytes());
		if(!dirFile.exists()){//如果文件夹不存在  
			dirFile.mkdirs();
				 } 
		// 写入文件
		FileOutputStream fos = null;
		try {
			String filePath=dirPath + fileName;
			// Opened without append, so the previous contents are replaced.
			fos = new FileOutputStream(filePath);			
			fos.write(secureText.getBytes());
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null) fos.close();
			} catch (Exception e) {
			}
		}
	}
	public boolean isCacheValid(){
		// An expired file is reported invalid but kept on disk.
		if(isExpired()){//文件是否超时了
			Log.i("kk","文件超时了");
			return false;
		}
			String cacheResult = null;
			if (cacheFile.exists()) {			
				cacheResult = readCache();
			}
			// 先看有无cache文件并且看文件是否有用户列表
			if (cacheFile.exists() && !TextUtils.isEmpty(cacheResult)) {
				return true;
			} else if (cacheFile.exists() && TextUtils.isEmpty(cacheResult)) {
				// An existing file whose content reads as empty is removed, so the next check sees
				// no file.
				cacheFile.delete();

			}
			return false;
	}
	/**
	 * 获取缓存文件中的帐号和密码
	 */

	public String readCache() {
		String text = "";
		String fileContent = "";
		FileInputStream inFile = null;
		try {
			File file = cacheFile;
			InputStreamReader inStream = null;
			BufferedReader inBuffer = null;
			inFile = new FileInputStream(file);
			inStream = new InputStreamReader(inFile);
			inBuffer = new BufferedReader(inStream);
			StringBuffer sb = new StringBuffer();
			String s = null;
			// readLine drops the line breaks, so the lines are joined with no separator before
			// decoding.
			while ((s = inBuffer.readLine()) != null) {
				sb.append(s);
			}
			fileContent = sb.toString();
			try {
				text = StringCodec.decode(fileContent);
			} catch (Exception e) {
				e.printStackTrace();
				// If decode throws, the raw file content is returned; a missing or unreadable file
				// leaves text as "".
				text = fileContent;
				return text;
			}
			inBuffer.close();
			inStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (inFile != null) inFile.close();
			} catch (Exception e) {
			}
		}
		return text;
	}

	public Map readCacheMap() {
		Map userListMap=new HashMap();
		try {
			String cacheText = readCache();		

			// 用户列表
			String[] userList = cacheText.split("#");
			for (int i = 0; i < userList.length; i++) {
				userListMap.put("user" + i, userList[i]);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return userListMap;
	}
}
