package com.jalritro.fitting;

/**
 * 验配结果
 * @see #figData
 */

public class FittingResult
{
    /**
     * Filled by nativeGetFittingPara. From offset 24 it holds 16-byte channel records.
     */
    public byte[] figData;
    public float[] gainData;
}
