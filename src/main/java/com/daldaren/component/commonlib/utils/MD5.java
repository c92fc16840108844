/*
 * Computes MD5 and other MessageDigest hashes over strings, byte arrays, files and streams,
 * returning hex text or raw bytes. verifyFile compares a given hex string with md5OfFile, which
 * opens the file and hands it to md5OfStream. md5Hex goes through md5Digest to hashRepeated with
 * one round and no salt. Most failures become null or an empty string. The exceptions are read or
 * close errors in md5OfStream, rethrown as RuntimeException, and IOException from digestStream and
 * md5Stream, which passes to the caller.
 */
package com.daldaren.component.commonlib.utils;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5
{
    public static final String ALGORITHM = "MD5";
    
    /**
     * 判断MD5是否于文件相符
     *
     * @param md5
     *            MD5单位
     * @param file
     *            文件
     * @throws java.io.IOException
     */
    public static boolean verifyFile(String md5, File file) throws IOException
    {
        if (TextUtils.isEmpty(md5) || file == null)
        {
            return false;
        }
        
        String fileMD5 = md5OfFile(file);
        if (fileMD5 == null)
        {
            return false;
        }
        
        // The comparison ignores case, so an uppercase expected hash matches the lowercase output.
        return fileMD5.equalsIgnoreCase(md5);
    }
    
    /**
     * 获取字符串的MD5码<br/>
     * 
     */
    public static String md5Hex(String str)
    {
        byte[] bytes = new byte[0];
        try
        {
            // If encoding fails, the empty array stays, so the result is the hash of no bytes.
            bytes = str.getBytes("UTF-8");
        }
        catch (UnsupportedEncodingException e1)
        {
            Log.logException("", "", e1);
        }
        
        byte[] digests = md5Digest(bytes);
        
        StringBuffer strbuf = new StringBuffer();
        for (int i = 0; i < digests.length; i++)
        {
            // Masking turns the signed byte into 0..255, and values under 16 get a leading 0. For
            // example, byte 0x0a becomes 0a, so each byte always gives two digits.
            int digest = (digests[i] & 0xFF);
            if (digest < 16)
            {
                strbuf.append("0");
            }
            strbuf.append(Integer.toHexString(digest));
        }
        
        return strbuf.toString().toLowerCase();
    }
    
    /**
     * 把文件的MD5码取出<br/>
     * 
     * @param file
     *            文件
     */
    public static String md5OfFile(File file)
    {
        FileInputStream is;
        
        try
        {
            is = new FileInputStream(file);
        }
        catch (FileNotFoundException e)
        {
            return null;
        }
        
        // md5OfStream closes the stream it is given, in its finally block.
        return md5OfStream(is);
    }
    
    /**
     * 获取输入流的MD5码<br/>
     * 
     * @param input
     *            输入流
     */
    public static String md5OfStream(InputStream input)
    {
        if (input == null)
        {
            return null;
        }

        MessageDigest digest = null;
        
        try
        {
            digest = MessageDigest.getInstance(ALGORITHM);
        }
        catch (NoSuchAlgorithmException e)
        {
            return null;
        }
        
        byte[] buffer = new byte[8192];
        int read;
        
        try
        {
            // The loop stops on a read that returns 0 or -1.
            while ((read = input.read(buffer)) > 0)
            {
                digest.update(buffer, 0, read);
            }
            byte[] md5sum = digest.digest();
            // BigInteger drops leading zeros, so %32s pads on the left with spaces, which are then
            // turned into zeros. A digest starting with byte 0x00 gives 30 hex digits, padded here
            // to 32.
            String output = String.format("%32s", new BigInteger(1, md5sum).toString(16)).replace(' ',
                    '0');
            return output;
        }
        catch (IOException e)
        {
            throw new RuntimeException("Unable to process file for MD5", e);
        }
        finally
        {
            try
            {
                input.close();
            }
            catch (IOException e)
            {
                // An exception thrown here in finally replaces any result or exception from the
                // try block.
                throw new RuntimeException("Unable to close input stream for MD5 calculation", e);
            }
        }
    }
    
    /**
     * 读取数据流md5数据<br/>
     * 
     * @param data
     *            数据流
     */
    public static byte[] md5Stream(InputStream data) throws IOException
    {
        return digestStream(data, "MD5");
    }
    
    public static String digestString(String input)
    {
        MessageDigest digest = null;
        try
        {
            digest = MessageDigest.getInstance("MD5");
        }
        catch (NoSuchAlgorithmException e2)
        {
            Log.logException("", "", e2);
            return "";
        }
        try
        {
            byte[] bytes = input.getBytes("UTF-8");
            digest.update(bytes, 0, bytes.length);
        }
        catch (UnsupportedEncodingException e)
        {
            Log.logException("", "", e);
            return "";
        }
        // There is no padding here, so a digest that begins with a zero nibble yields fewer than
        // 32 digits.
        return new BigInteger(1, digest.digest()).toString(16);
    }
    
    public static byte[] md5Digest(byte[] data)
    {
        return hashRepeated(data, "MD5", null, 1);
    }
    
    /**
     * Hash重复数据<br/>
     * 
     * <p>
     * 传入的2进制数据经过hash后, 再次填入hash, 如此反复<br/>
     * </p>
     * 
     * @param data
     *            2进制原始数据
     * @param algorithm
     *            算法名
     * @param salt
     *            份量, 2进制, (在hash之前)填入前部分
     * @param iterationCount
     *            重复hash次数
     */
    public static byte[] hashRepeated(byte[] data, String algorithm, byte[] salt, int iterationCount)
    {
        try
        {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            if (salt != null)
            {
                // The salt is fed only before the first round; later rounds hash the previous
                // output alone.
                digest.update(salt);
            }

            byte[] hashed = digest.digest(data);
            // An iterationCount of 1 or less gives a single hash; 3 gives H(H(H(salt followed by
            // data))).
            for (int i = 1; i < iterationCount; i++)
            {
                digest.reset();
                hashed = digest.digest(hashed);
            }

            return hashed;
        }
        catch (GeneralSecurityException e)
        {
            Log.logException("", "", e);
            return null;
        }
    }
    
    /**
     * 读取数据流校验数据<br/>
     *
     * @param data
     *            数据流
     * @param algorithm
     *            校验算法 e.g. "MD5"
     */
    public static byte[] digestStream(InputStream data, String algorithm) throws IOException
    {
        try
        {
            MessageDigest md = MessageDigest.getInstance(algorithm);

            byte[] dataBytes = new byte[1024 * 8];

            int nread = 0;

            // Reads until -1. A read of 0 is passed to update with no effect and the loop
            // continues. The stream is left open for the caller.
            nread = data.read(dataBytes, 0, dataBytes.length);

            while (nread > -1)
            {
                md.update(dataBytes, 0, nread);
                nread = data.read(dataBytes, 0, dataBytes.length);
            }

            byte[] mdbytes = md.digest();

            return mdbytes;
        }
        catch (GeneralSecurityException e)
        {
            Log.logException("", "", e);
            // An unknown algorithm name ends here with null.
            return null;
        }
    }
}
