package com.renbetia.cipher;

public class JWCipher {

	static {
		System.loadLibrary("JWCipher");
	}

	/**
	 * 创建Cipher实例
	 * @param key 密钥
	 * @return 返回Cipher实例
	 */
	public static native long create(byte[] key, int keyLen);

	/**
	 * 解密入口函数
	 * @param instance Cipher实例
	 * @param inData 加密数据指针
	 * @param inLen 输入数据的长度
	 * @param outData 解密数据指针
	 * @param packnum 包号
	 * @param isHeadPack 是否为包头-{0:body;1:head}
	 */
    public static native int decrypt(long instance, byte[] inData, int offset, int inLen, byte[] outData, int packnum, int isHeadPack);

    /**
     * 释放Cipher实例
     * @param instance Cipher实例
     */
    public static native void release(long instance);

}
