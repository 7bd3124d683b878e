/*
 * Turns a float array into a fitting result. A native routine builds the raw result, then
 * getFittingPara overwrites fixed header bytes and walks eight 16-byte channel blocks. In each
 * block it snaps two big-endian 16-bit codes to the numerically nearest entries of const_db and
 * const_mp0, and caps them by table position. The four sets built once at class load hold the
 * table values past each cap position, with separate limits for channels 0-4 and 5-7.
 * getWdrcDefault hands out a built-in byte block, and Hl2Spl adds a per-frequency offset capped at
 * 120.
 */
package com.jalritro.fitting;

import java.util.HashSet;

/**
 * 获取验配参数
 * @see #getFittingPara(float[]) 验配参数
 */

public class FittingPara
{
    /**
     * The library must load before nativeGetFittingPara is called; if it cannot be found,
     * initialising this class fails with UnsatisfiedLinkError.
     */
    static
    {
        System.loadLibrary("native-lib");
    }

    //默认的wdrc参数
    private static final byte[] WDRC_DEFAULT = new byte[] {(byte) 0xbc, (byte) 0xbc, (byte) 0x07, (byte) 0xe6, (byte) 0xbc, (byte) 0xbc, (byte) 0xc8, (byte) 0x5a, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x7c, (byte) 0x83, (byte) 0x34, (byte) 0x32, (byte) 0xec, (byte) 0x8f, (byte) 0xbc, (byte) 0xbc, (byte) 0x9c, (byte) 0x83, (byte) 0xbc, (byte) 0xbc, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0x9c, (byte) 0xf6, (byte) 0x34, (byte) 0xb3, (byte) 0x0c, (byte) 0xee, (byte) 0xbc, (byte) 0xbc, (byte) 0x9c, (byte) 0x83, (byte) 0xbc, (byte) 0xbc, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0x9c, (byte) 0x83, (byte) 0x34, (byte) 0xb3, (byte) 0x0c, (byte) 0xee, (byte) 0xbc, (byte) 0xbc, (byte) 0x9c, (byte) 0x83, (byte) 0xbc, (byte) 0xbc, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0x9c, (byte) 0x83, (byte) 0xf4, (byte) 0x1e, (byte) 0x2c, (byte) 0x0f, (byte) 0xbc, (byte) 0xbc, (byte) 0x9c, (byte) 0x83, (byte) 0xbc, (byte) 0xbc, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0x9c, (byte) 0x83, (byte) 0xf4, (byte) 0x1e, (byte) 0xec, (byte) 0x8f, (byte) 0xbc, (byte) 0xbc, (byte) 0x9c, (byte) 0x83, (byte) 0xbc, (byte) 0xbc, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0x9c, (byte) 0x83, (byte) 0xf4, (byte) 0x1e, (byte) 0xec, (byte) 0x8f, (byte) 0xbc, (byte) 0xbc, (byte) 0x9c, (byte) 0x83, (byte) 0xbc, (byte) 0xbc, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0x9c, (byte) 0x82, (byte) 0x34, (byte) 0x32, (byte) 0xec, (byte) 0x52, (byte) 0xbc, (byte) 0xbc, (byte) 0x9c, (byte) 0x83, (byte) 0xbc, (byte) 0xbc, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0x9c, (byte) 0x82, (byte) 0xb4, (byte) 0x85, (byte) 0xec, (byte) 0xd3, (byte) 0xbc, (byte) 0xbc, (byte) 0x9c, (byte) 0x83, (byte) 0xbc, (byte) 0xbc, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0xff, (byte) 0x9c, (byte) 0x83, (byte) 0xf4, (byte) 0x1e};

    /**
     * These are indices, not levels: const_db[80] is the cap for channels 0-4 and const_db[45] the
     * cap for channels 5-7, each one position below where the matching set starts.
     */
    private static final int HIGH_DB_MAX = 45, LOW_DB_MAX = 80;
    /**
     * Same scheme for const_mp0: position 15 caps channels 0-4 and position 10 caps channels 5-7.
     */
    private static final int HIGH_MPO_MAX = 10, LOW_MPO_MAX = 15;

    /**
     * dB电平编码表
     */
    private static final int[] const_db= {
            48316, 48232, 48150, 48317, 48361, 48151, 48195, 15592,
            15510, 15426, 15401, 15511, 15555, 64552, 64630, 64706,
            64681, 64631, 64515, 31912, 31990, 31746, 31833, 31991,
            31875, 40024, 40182, 40066, 40025, 39991, 40067, 7384,
            7222, 7266, 7385, 7351, 7267, 56344, 56502, 56546,
            56345, 56399, 56547, 23704, 23630, 23586, 23705, 23759,
            23587, 44184, 44238, 44066, 44153, 44239, 44195, 11384,
            11278, 11426, 11513, 11279, 11347, 60664, 60558, 60498,
            60473, 60559, 60627, 27704, 27758, 27858, 27833, 27759,
            27667, 36024, 35950, 35858, 36025, 36079, 35859, 3140,
            3310, 3218, 3141, 3119, 3219, 52420, 52270, 52338,
            52421, 52399, 52339
    };

    /**
     * MPO电平编码表
     */
    private static final int[] const_mp0={
            52339, 19460, 19630, 19698, 19461, 19551, 19699, 46084,
            46174, 46322, 46213, 46175, 46131, 13444, 13534, 13362,
            13413, 13535, 13491, 62564, 62494, 62642, 62693, 62495,
            62539, 29924, 29854, 29770, 29733, 29855, 29899, 37924,
            38046, 38090, 37925, 38015, 38091, 5284, 5246, 5130,
            5285, 5375, 5131, 54356, 54526, 54410, 54357, 54335,
            54411, 21716, 21566
    };

    /**
     * Holds the const_db values at positions 81 to 90, past LOW_DB_MAX; a snapped dB code found
     * here in channels 0-4 is replaced by const_db[80].
     */
    private static final HashSet<Integer> dbLSet = new HashSet<>();
    /**
     * Holds const_db positions 46 to 90, past HIGH_DB_MAX, and is checked for channels 5-7.
     */
    private static final HashSet<Integer> dbHSet = new HashSet<>();
    /**
     * Holds const_mp0 positions 16 to 50, past LOW_MPO_MAX.
     */
    private static final HashSet<Integer> mpoLSet = new HashSet<>();
    /**
     * Holds const_mp0 positions 11 to 50, past HIGH_MPO_MAX.
     */
    private static final HashSet<Integer> mpoHSet = new HashSet<>();

    /**
     * Runs after the tables are initialised because static initialisers execute in textual order;
     * the sets match by value, so the cap test later depends on the code value, not on where it
     * was found.
     */
    static
    {
        for (int i = 81; i < const_db.length; i++)
        {
            dbLSet.add(const_db[i]);
        }
        for (int i = 46; i < const_db.length; i++)
        {
            dbHSet.add(const_db[i]);
        }
        for (int i = 16; i < const_mp0.length; i++)
        {
            mpoLSet.add(const_mp0[i]);
        }
        for (int i = 11; i < const_mp0.length; i++)
        {
            mpoHSet.add(const_mp0[i]);
        }
    }

    /**
     * 按频率加上偏移量，结果最大为120
     */
    public static int Hl2Spl(int freq, int db)
    {
        int offset;
        // Only the six listed frequencies get an offset: freq 250 with db 100 gives 100+25=125,
        // capped to 120, while freq 1000 with db 30 gives 37.
        switch (freq)
        {
            case 250:
                offset = 0x19;
                break;
            case 500:
                offset = 0xC;
                break;
            case 1000:
                offset = 0x7;
                break;
            case 2000:
                offset = 0x8;
                break;
            case 4000:
                offset = 0xA;
                break;
            case 6000:
                offset = 0xF;
                break;
            default:
                // Any other frequency returns db unchanged and skips the 120 cap.
                return db;
        }

        db += offset;
        // Only an upper bound is applied; small or negative sums pass through unchanged.
        db = Math.min(db, 120);

        return db;
    }

    /**
     * 获取默认的wdrc fig data
     * @return wdrc fig data
     */
    public static byte[] getWdrcDefault()
    {
        // Returns the shared array itself, so a caller writing into it changes what every later
        // call returns.
        return WDRC_DEFAULT;
    }

    /**
     * 获取验配参数
     */
    public static FittingResult getFittingPara(float[] HLDBs)
    {
        // The rest of this method writes figData up to index 147 (24 + 7*16 + 11), so the native
        // result needs a non-null figData of at least 148 bytes.
        FittingResult result = nativeGetFittingPara(HLDBs);

        // Bytes 0-7 are replaced with fixed values whatever the native code produced; bytes 8-23
        // are left as returned.
        result.figData[0] = (byte) 0xbc;
        result.figData[1] = (byte) 0xbc;
        result.figData[2] = (byte) 0xc8;
        result.figData[3] = (byte) 0x5a;
        result.figData[4] = (byte) 0xbc;
        result.figData[5] = (byte) 0xbc;
        result.figData[6] = (byte) 0x1c;
        result.figData[7] = (byte) 0xf4;

        // 每个通道16字节：dB和MPO取表中最接近的值，前5个通道和后3个通道分别限幅
        for (int i = 0; i < 8; ++i)
        {
            // Channel blocks start at 24, 40, ..., 136; bytes 12-15 of each block keep their
            // native values.
            int pos = 24 + i * 16;
            // Reads bytes pos and pos+1 as an unsigned big-endian value: (byte)0x9c widens to
            // 0xffffff9c, and shifting and masking with 0xff00 keeps 0x9c00, while & 0xff strips
            // the sign from the low byte.
            int temp = ((result.figData[pos] << 8) & 0xff00) | (result.figData[pos + 1] & 0xff);
            // The snapped value is written back first, so when the cap check below does not fire,
            // the channel keeps the nearest table entry.
            int ret = searchForBest(const_db, temp);
            result.figData[pos] = (byte) ((ret >> 8) & 0xff);
            result.figData[pos + 1] = (byte) (ret & 0xff);
            // Channels 0-4 use the low set and cap; channels 5-7 use the high ones.
            if (i <= 4)
            {
                if (dbLSet.contains(ret))
                {
                    result.figData[pos] = (byte) ((const_db[LOW_DB_MAX] >> 8) & 0xff);
                    result.figData[pos + 1] = (byte) (const_db[LOW_DB_MAX] & 0xff);
                }
            }
            else
                {
                    if (dbHSet.contains(ret))
                    {
                        result.figData[pos] = (byte) ((const_db[HIGH_DB_MAX] >> 8) & 0xff);
                        result.figData[pos + 1] = (byte) (const_db[HIGH_DB_MAX] & 0xff);
                    }
                }
            // The MPO code in bytes 2-3 goes through the same read, snap, write and cap sequence,
            // this time against const_mp0.
            temp = ((result.figData[pos + 2] << 8) & 0xff00) | (result.figData[pos + 3] & 0xff);
            ret = searchForBest(const_mp0, temp);
            result.figData[pos + 2] = (byte) ((ret >> 8) & 0xff);
            result.figData[pos + 3] = (byte) (ret & 0xff);
            if (i <= 4)
            {
                if (mpoLSet.contains(ret))
                {
                    result.figData[pos + 2] = (byte) ((const_mp0[LOW_MPO_MAX] >> 8) & 0xff);
                    result.figData[pos + 3] = (byte) (const_mp0[LOW_MPO_MAX] & 0xff);
                }
            }
            else
                {
                    if (mpoHSet.contains(ret))
                    {
                        result.figData[pos + 2] = (byte) ((const_mp0[HIGH_MPO_MAX] >> 8) & 0xff);
                        result.figData[pos + 3] = (byte) (const_mp0[HIGH_MPO_MAX] & 0xff);
                    }
                }
            // Bytes 4-11 of every channel are overwritten with fixed values.
            result.figData[pos + 4] = (byte) 0x8c;
            result.figData[pos + 5] = (byte) 0x12;
            result.figData[pos + 6] = (byte) 0x43;
            result.figData[pos + 7] = (byte) 0xbf;
            result.figData[pos + 8] = (byte) 0x9c;
            result.figData[pos + 9] = (byte) 0x83;
            result.figData[pos + 10] = (byte) 0xbc;
            result.figData[pos + 11] = (byte) 0xbc;
        }
        return result;
    }

    /**
     * 返回数组中与val最接近的元素
     */
    private static int searchForBest(int[] arrays, int val)
    {
        // pos defaults to 0, so the first element is returned if no distance falls below 0xffff;
        // arrays must be non-empty, or arrays[pos] throws.
        int pos = 0, dis = 0xffff;
        for (int i = 0; i < arrays.length; i++)
        {
            int dif = Math.abs(val - arrays[i]);
            // Distance is numeric, not positional, since the tables are unsorted. An exact match
            // returns at once; otherwise the strict comparison keeps the earliest of equally close
            // entries, so val 100 between entries 90 and 110 returns whichever comes first.
            if (dif == 0)
            {
                return arrays[i];
            }
            else if (dis > dif)
            {
                dis = dif;
                pos = i;
            }
        }
        return arrays[pos];
    }

    /**
     * This method is implemented in native-lib, loaded by the static block, and getFittingPara
     * post-processes its figData.
     */
    private static native FittingResult nativeGetFittingPara(float[] HLDBs);
}
