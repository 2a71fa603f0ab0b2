package com.renbetia.audioprocessing;

/**
 * AECM（Acoustic Echo Cancellation for Mobile）移动端声学回声消除
 */
public class JWAecm {

	static {
		System.loadLibrary("JWAudioProcessing");
	}

	/**
	 * 初始化
	 * 
	 * @return index 返回AECM实例的index
	 */
	public static native long create();

	public static native int init(long index, int samplerate);

	public static native int bufferFarend(long index, short[] farend, int nrOfSamples);

	/**
	 * msInSndCardBuf is the delay of the sound card buffer in milliseconds. The index comes from
	 * create and must be passed to init first.
	 */
	public static native int process(long index,  short[] nearend,  short[] farend,  short[] out, int nrOfSamples, short msInSndCardBuf);

	/**
	 * 释放AECM实例
	 * 
	 * @param index 释放AECM实例的index
	 */
	public static native void free(long index);

	/**
	 * 将16-bit LE short[]转换成8-bit byte[]
	 * 
	 * @param sData 待转换的data
	 */
	public static byte[] toByteArray(short[] sData) {

		final int size = sData.length;

		// Two bytes per sample, so 3 shorts give 6 bytes.
		byte[] bData = new byte[size << 1];

		for (int i = 0; i < size; i++) {
			// Little-endian: 0x1234 becomes {0x34, 0x12}.
			bData[i * 2 + 1] = (byte) (sData[i] >> 8);// 高位在后
			bData[i * 2] = (byte) (sData[i] >> 0);// 低位在前
		}

		return bData;
	}

	/**
	 * 将8-bit byte[]转换成16-bit LE short[]
	 * 
	 * @param bData
	 */
	public static short[] toShortArray(byte[] bData) {

		// An odd trailing byte is dropped, so 5 bytes give 2 samples.
		int size = bData.length >> 1;
		short[] sData = new short[size];

		for (int i = 0; i < size; i++) {
			// The low byte is masked to stop sign extension, and the high byte keeps the sign, so
			// {0xFF, 0xFF} gives -1.
			sData[i] = (short) (((bData[i * 2 + 1] << 8)) | (bData[i * 2] & 0xff));//低位在前，高位在后
		}

		return sData;
	}

}
