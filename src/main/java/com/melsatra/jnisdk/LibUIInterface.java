/*
 * Bridges native code to one XML file, list.xml, in a DeviceList folder on external storage. The
 * constructor registers the object through nativeInitUIInterface, and the java* methods read and
 * write the file as raw bytes. A failed read yields an empty string and a failed write yields
 * false. The init and finish hooks only log.
 */
package com.melsatra.jnisdk;

import android.os.Environment;

import com.gViewerX.util.LogUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class LibUIInterface {
    
    /**
     * Built once per instance and ends with a slash, so file names are appended directly.
     */
    private final String xmlPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/DeviceList/";

    public native void nativeInitUIInterface();

    public LibUIInterface(){
        nativeInitUIInterface();
    }
    public boolean javaUIInterfaceInit(){
        LogUtils.i("LibUIInterface.clazz--->>>javaUIInterfaceInit");
        // Always reports false after logging.
        return false;
    }

    public void javaUIInterfaceFinish(){
        LogUtils.i("LibUIInterface.clazz--->>>javaUIInterfaceFinish");
    }

    public String javaUIGetConfigureXml(){
        String str = "";
        try {
            // A missing or unreadable file raises an IOException that is caught here, leaving str
            // empty.
            FileInputStream fis = new FileInputStream(xmlPath+"list.xml");
            ByteArrayOutputStream baos = new ByteArrayOutputStream(2 * 1024);
            byte[] buf = new byte[2 * 1024];// 缓存对象
            int len;
            while ((len = fis.read(buf)) != -1) {
                baos.write(buf, 0, len);
            }
            fis.close();
            byte[] temp = baos.toByteArray();
            // Decoded with the platform default charset.
            str = new String(temp);
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogUtils.i("LibUIInterface.clazz--->>>javaUIGetConfigureXml result:" + str);
        return str;
    }

    public boolean javaUISetConfigureXml(byte[] cfg, int len){
        String srt3 = new String(cfg);
        LogUtils.i("LibUIInterface.clazz--->>>javaUISetConfigureXml len:" + len +",srt3:"+ srt3);
        BufferedOutputStream bos= null;
        try{
            File dir = new File(xmlPath);
            File file = new File(xmlPath+"list.xml");
            // mkdir creates only the last folder and its result is not checked; if the folder is
            // still absent, opening the file throws and the method returns false.
            if(!dir.exists()){
                dir.mkdir();
            }
            // createNewFile returns false when the file already exists; either way the stream
            // below overwrites it from the start.
            if(file.createNewFile()){
                LogUtils.i("LibUIInterface.clazz--->>>javaUISetConfigureXml createNewFile success");
            }
            FileOutputStream fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(cfg);
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }finally {
            if(bos != null){
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }
}
