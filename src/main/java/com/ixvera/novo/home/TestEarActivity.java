/*
 * Drives a step-by-step earpiece test over Bluetooth. For one ear at a time, the user walks
 * through six frequency selectors, and each value change sends the frequency and a converted level
 * to the device. Per-ear values live in leftData and rightData, keyed by the hzName labels.
 * Per-step confirmation lives in leftComplete and rightComplete, with curStep as the shared
 * cursor. startTestEar must get a success reply, which sets isStarted, before sendTestValue will
 * transmit anything. closeAudio switches ears by flipping isLeft, and once both ears are
 * confirmed, goSubmit hands both maps as JSON to SubmitWdrcActivity.
 */
package com.ixvera.novo.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvera.base.utils.JSONUtils;
import com.ixvera.base.utils.StringUtils;
import com.ixvera.base.widget.TabView;
import com.ixvera.novo.base.BaseActivity;
import com.ixvera.novo.base.database.bean.TestData;
import com.ixvera.novo.base.database.dao.DemoDao;
import com.ixvera.novo.base.manager.AccountManger;
import com.ixvera.novo.home.dialog.SaveDataDialog;
import com.ixvera.novo.home.utils.BlueToothUtil;
import com.ixvera.novo.home.widget.HzSelectView;
import com.jalritro.fitting.FittingPara;
import com.jalritro.fitting.FittingResult;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 描述: 耳机测试页面
 */
public class TestEarActivity extends BaseActivity {

    @BindView(R.id.tab_test_right)
    TabView tabTestRight;
    @BindView(R.id.tab_test_left)
    TabView tabTestLeft;
    @BindView(R.id.hz_select_250)
    HzSelectView hzSelect250;
    @BindView(R.id.hz_select_500)
    HzSelectView hzSelect500;
    @BindView(R.id.hz_select_1k)
    HzSelectView hzSelect1k;
    @BindView(R.id.hz_select_2k)
    HzSelectView hzSelect2k;
    @BindView(R.id.hz_select_4k)
    HzSelectView hzSelect4k;
    @BindView(R.id.hz_select_8k)
    HzSelectView hzSelect8k;

    /**
     * Index of the frequency step under test, 0 to 5. It reaches 6 once the last step of the
     * current ear has been confirmed.
     */
    private int curStep = 0;
    /**
     * One flag per hzName entry, set by onCompleteViewClicked as each left-ear step is confirmed.
     * isLeftComplete needs all six to be true.
     */
    private boolean[] leftComplete = {false, false, false, false, false, false};
    private boolean[] rightComplete = {false, false, false, false, false, false};
    /**
     * These labels are also the keys of leftData and rightData and of the JSON built from them, so
     * renaming one changes the stored data. hzValue must stay index-aligned with this array.
     */
    private String[] hzName = {"250HZ", "500HZ", "1KHZ", "2KHZ", "4KHZ", "6KHZ"};
    private int[] hzValue = {250, 500, 1000, 2000, 4000, 6000};
    /**
     * Starts false, so the right ear is tested first. Only closeAudio flips it.
     */
    private boolean isLeft;
    /**
     * Set only by a status-0 reply to startTestEar. sendTestValue refuses to send while it is
     * false, and onDestroy sends the end command only when it is true.
     */
    private boolean isStarted = false;

    /**
     * Selected value per ear as decimal strings keyed by hzName labels, created and seeded in
     * initViewsAndEvents.
     */
    private Map<String, String> leftData;
    private Map<String, String> rightData;

    private DemoDao demoDao;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_test_earpiece;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers declared in this class to the layout's
        // views.
        ButterKnife.bind(this);
    }

    @Override
    protected void initViewsAndEvents() {
        initTitle(getString(R.string.string_test_ear));
        //初始化控件
        hzSelect250.setHzName(hzName[0]);
        hzSelect500.setHzName(hzName[1]);
        hzSelect1k.setHzName(hzName[2]);
        hzSelect2k.setHzName(hzName[3]);
        hzSelect4k.setHzName(hzName[4]);
        hzSelect8k.setHzName(hzName[5]);

        //赋值控件
        hzSelect250.setOnSelectValueChangeListener(val -> {
            if (isLeft) {
                leftData.put(hzName[0], val + "");
            } else {
                rightData.put(hzName[0], val + "");
            }
            sendTestValue(FittingPara.Hl2Spl(hzValue[0], val), 0);
        });
        hzSelect500.setOnSelectValueChangeListener(val -> {
            if (isLeft) {
                leftData.put(hzName[1], val + "");
            } else {
                rightData.put(hzName[1], val + "");
            }
            sendTestValue(FittingPara.Hl2Spl(hzValue[1], val), 1);
        });
        hzSelect1k.setOnSelectValueChangeListener(val -> {
            if (isLeft) {
                leftData.put(hzName[2], val + "");
            } else {
                rightData.put(hzName[2], val + "");
            }
            sendTestValue(FittingPara.Hl2Spl(hzValue[2], val), 2);
        });
        hzSelect2k.setOnSelectValueChangeListener(val -> {
            if (isLeft) {
                leftData.put(hzName[3], val + "");
            } else {
                rightData.put(hzName[3], val + "");
            }
            sendTestValue(FittingPara.Hl2Spl(hzValue[3], val), 3);
        });
        hzSelect4k.setOnSelectValueChangeListener(val -> {
            if (isLeft) {
                leftData.put(hzName[4], val + "");
            } else {
                rightData.put(hzName[4], val + "");
            }
            sendTestValue(FittingPara.Hl2Spl(hzValue[4], val), 4);
        });
        hzSelect8k.setOnSelectValueChangeListener(val -> {
            if (isLeft) {
                leftData.put(hzName[5], val + "");
            } else {
                rightData.put(hzName[5], val + "");
            }
            sendTestValue(FittingPara.Hl2Spl(hzValue[5], val), 5);
        });

        // The right tab starts checked, matching isLeft starting false.
        tabTestRight.setData(getString(R.string.string_test_right_ear), true);
        tabTestLeft.setData(getString(R.string.string_test_left_ear), false);

        demoDao = new DemoDao(this);

        //默认值
        leftData = new HashMap<>();
        rightData = new HashMap<>();
        leftData.put(hzName[0], "50");
        leftData.put(hzName[1], "50");
        leftData.put(hzName[2], "50");
        leftData.put(hzName[3], "50");
        leftData.put(hzName[4], "50");
        leftData.put(hzName[5], "50");
        rightData.put(hzName[0], "50");
        rightData.put(hzName[1], "50");
        rightData.put(hzName[2], "50");
        rightData.put(hzName[3], "50");
        rightData.put(hzName[4], "50");
        rightData.put(hzName[5], "50");

        // Runs after the maps exist, because its success reply calls changeSelectView(0), which
        // reads them.
        startTestEar();
    }

    @OnClick(R.id.ll_title_back)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * 切换左右耳的点击
     */
    @OnClick({R.id.tab_test_right, R.id.tab_test_left})
    public void onTabViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tab_test_right && isLeft) {
            //切换右耳
            if (curStep != 0 || isRightComplete()) {
                //验证步骤能否切换
                showToast(getString(R.string.string_toast_complete_current));
                return;
            }

            closeAudio();
            tabTestRight.setChecked(true);
            tabTestLeft.setChecked(false);
        } else if (id == R.id.tab_test_left && !isLeft) {
            //切换左耳
            if (curStep != 0 || isLeftComplete()) {
                //验证步骤能否切换
                showToast(getString(R.string.string_toast_complete_current));
                return;
            }

            closeAudio();
            tabTestRight.setChecked(false);
            tabTestLeft.setChecked(true);
        }

    }

    @OnClick({R.id.hz_select_250, R.id.hz_select_500, R.id.hz_select_1k, R.id.hz_select_2k, R.id.hz_select_4k, R.id.hz_select_8k})
    public void onHzViewClicked(View view) {
        view.getId();
    }

    /**
     * Confirms the current step for the ear under test and advances. The click is ignored past the
     * last step and while the current selector is still scrolling, so a value in motion is not
     * marked done. Reaching 6 makes changeSelectView either submit or switch ears.
     */
    @OnClick({R.id.tv_title_finish})
    public void onCompleteViewClicked() {
        if (curStep >= 6) return;
        if (isScroll(curStep)) return;

        if (isLeft) {
            leftComplete[curStep] = true;
        } else {
            rightComplete[curStep] = true;
        }

        changeSelectView(++curStep);
    }


    /**
     * Maps a step index to its selector and reports getValueScrollState. Any index outside 0 to 5,
     * including 6, gives false.
     */
    public boolean isScroll(int pos) {
        switch (pos) {
            case 0:
                if (hzSelect250.getValueScrollState()) {
                    return true;
                }
                break;
            case 1:
                if (hzSelect500.getValueScrollState()) {
                    return true;
                }
                break;
            case 2:
                if (hzSelect1k.getValueScrollState()) {
                    return true;
                }
                break;
            case 3:
                if (hzSelect2k.getValueScrollState()) {
                    return true;
                }
                break;
            case 4:
                if (hzSelect4k.getValueScrollState()) {
                    return true;
                }
                break;
            case 5:
                if (hzSelect8k.getValueScrollState()) {
                    return true;
                }
                break;
        }
        return false;
    }

    /**
     * 切换左右耳
     */
    public void changeTestEar() {
        if (curStep != 0 && curStep != 6) {
            //验证步骤能否切换
            showToast(getString(R.string.string_toast_complete_current));
            return;
        }

        closeAudio();
        tabTestRight.setChecked(!isLeft);
        tabTestLeft.setChecked(isLeft);
    }

    /**
     * 切换频率
     */
    public void changeSelectView(int pos) {
        curStep = pos;
        if (pos == 6) {
            if (isLeftComplete() && isRightComplete()) {
                //执行最终的提交
                closeAudio();
                goSubmit();
            } else {
                //切换左右耳
                changeTestEar();
            }
        } else {
            //发送蓝牙消息给耳机前端
            int curHz = hzValue[pos];
            String db = isLeft ? leftData.get(hzName[pos]) : rightData.get(hzName[pos]);
            int curDb = StringUtils.toInt(db);
            int spl = FittingPara.Hl2Spl(curHz, curDb);
            sendTestValue(spl, pos);
        }

        switch (pos) {
            case 0:
                hzSelect250.setChecked(true);
                hzSelect500.setChecked(false);
                hzSelect1k.setChecked(false);
                hzSelect2k.setChecked(false);
                hzSelect4k.setChecked(false);
                hzSelect8k.setChecked(false);
                break;
            case 1:
                hzSelect250.setChecked(false);
                hzSelect500.setChecked(true);
                hzSelect1k.setChecked(false);
                hzSelect2k.setChecked(false);
                hzSelect4k.setChecked(false);
                hzSelect8k.setChecked(false);
                break;
            case 2:
                hzSelect250.setChecked(false);
                hzSelect500.setChecked(false);
                hzSelect1k.setChecked(true);
                hzSelect2k.setChecked(false);
                hzSelect4k.setChecked(false);
                hzSelect8k.setChecked(false);
                break;
            case 3:
                hzSelect250.setChecked(false);
                hzSelect500.setChecked(false);
                hzSelect1k.setChecked(false);
                hzSelect2k.setChecked(true);
                hzSelect4k.setChecked(false);
                hzSelect8k.setChecked(false);
                break;
            case 4:
                hzSelect250.setChecked(false);
                hzSelect500.setChecked(false);
                hzSelect1k.setChecked(false);
                hzSelect2k.setChecked(false);
                hzSelect4k.setChecked(true);
                hzSelect8k.setChecked(false);
                break;
            case 5:
                hzSelect250.setChecked(false);
                hzSelect500.setChecked(false);
                hzSelect1k.setChecked(false);
                hzSelect2k.setChecked(false);
                hzSelect4k.setChecked(false);
                hzSelect8k.setChecked(true);
                break;
        }
    }

    /**
     * 提交跳转
     */
    public void goSubmit() {
        String left = JSONUtils.toJsonStr(leftData);
        String right = JSONUtils.toJsonStr(rightData);

        Bundle bundle = new Bundle();
        bundle.putString("Left", left);
        bundle.putString("Right", right);
        openActivity(SubmitWdrcActivity.class, bundle);
        finish();
    }

    /**
     * 获取左或右耳的测试数据
     */
    public float[] getCompleteArray(boolean isLeft) {
        int size = 6;
        float[] completeData = new float[size];
        for (int i = 0; i < size; i++) {
            String db = isLeft ? leftData.get(hzName[i]) : rightData.get(hzName[i]);
            int curDb = StringUtils.toInt(db);
            completeData[i] = curDb;
        }
        return completeData;
    }


    /**
     * 测试完成弹窗
     */
    public void showCompleteEditDialog() {
        new SaveDataDialog(this).show(new SaveDataDialog.OnDialogCallBack() {
            @Override
            public void giveUp() {
                finish();
            }

            @Override
            public void save(String fittingName) {
                if (TextUtils.isEmpty(fittingName)) return;
                //保存数据到数据库，关闭页面
                long currentTimeMillis = System.currentTimeMillis();
                String left = JSONUtils.toJsonStr(leftData);
                String right = JSONUtils.toJsonStr(rightData);
                TestData testData = new TestData(fittingName, currentTimeMillis, AccountManger.getInstance().getDeviceId(), left, right);
                demoDao.insert(testData);
                openActivity(DeviceMatchingActivity.class);
                finish();
            }
        });
    }

    /**
     * 设置选择控件的当前值
     */
    public void setSelectViewData() {
        changeSelectView(0);
        if (isLeft) {
            hzSelect250.setSelectValue(StringUtils.toInt(leftData.get(hzName[0])));
            hzSelect500.setSelectValue(StringUtils.toInt(leftData.get(hzName[1])));
            hzSelect1k.setSelectValue(StringUtils.toInt(leftData.get(hzName[2])));
            hzSelect2k.setSelectValue(StringUtils.toInt(leftData.get(hzName[3])));
            hzSelect4k.setSelectValue(StringUtils.toInt(leftData.get(hzName[4])));
            hzSelect8k.setSelectValue(StringUtils.toInt(leftData.get(hzName[5])));
        } else {
            hzSelect250.setSelectValue(StringUtils.toInt(rightData.get(hzName[0])));
            hzSelect500.setSelectValue(StringUtils.toInt(rightData.get(hzName[1])));
            hzSelect1k.setSelectValue(StringUtils.toInt(rightData.get(hzName[2])));
            hzSelect2k.setSelectValue(StringUtils.toInt(rightData.get(hzName[3])));
            hzSelect4k.setSelectValue(StringUtils.toInt(rightData.get(hzName[4])));
            hzSelect8k.setSelectValue(StringUtils.toInt(rightData.get(hzName[5])));
        }
    }

    /**
     * 左耳测试完成
     */
    public boolean isLeftComplete() {
        // Stops at the first unconfirmed step, so this returns true only when all six left steps
        // are set.
        for (boolean flag : leftComplete) {
            if (!flag) return false;
        }
        return true;
    }

    /**
     * 右耳测试完成
     */
    public boolean isRightComplete() {
        for (boolean flag : rightComplete) {
            if (!flag) return false;
        }
        return true;
    }

    /**
     * 开始耳机测试
     */
    public void startTestEar() {
        if (!AccountManger.getInstance().isLogin()) {
            showToast(getString(R.string.string_device_unconnected));
            return;
        }

        byte[] bytes = {};
        BlueToothUtil.getInstance().sendMessageData(bytes, new BlueToothUtil.OnDataChangeListener() {
            @Override
            public void onChanged(byte[] data) {
                if (data.length > 7) {
                    int status = 1;
                    try {
                        status = Integer.parseInt(BlueToothUtil.getInstance().getHexFormByte(data, 6, 7), 16);
                    } catch (Exception e) {
                    }
                    if (status ==0) {
                        //开始测试成功
                        isStarted = true;

                        //开始发送第一个频率
                        changeSelectView(0);
                    } else {
                        //开始测试失败
                        isStarted = false;
                    }
                }
            }
        });
    }

    /**
     * 发送单个频率的声音给耳机
     */
    public void sendTestValue(int spl, int pos) {


        // Here pos indexes hzValue for the frequency, and spl is the already converted level.
        // Nothing is sent unless the account is logged in and isStarted is true; in that case the
        // toast asks the user to start the current ear.
        if (!AccountManger.getInstance().isLogin()) {
            showToast(getString(R.string.string_device_unconnected));
            return;
        }

        if (!isStarted) {
            showToast(getString(isLeft ? R.string.string_toast_start_left : R.string.string_toast_start_right));
            return;
        }

        Log.e("api2", spl + " sendTestValue " + pos);

        //拼装消息数据
        byte[] bytes = isLeft ? new byte[]{} : new byte[]{};

        //加上频率值
        int curHz = hzValue[pos];
        // The frequency is appended first and the level second, so the device receives them in
        // that order.
        bytes = BlueToothUtil.getInstance().getBytesFromInt(bytes, curHz);
        //加上声压级
        bytes = BlueToothUtil.getInstance().getBytesFromInt(bytes, spl);

        //发送
        BlueToothUtil.getInstance().sendMessageData(bytes, new BlueToothUtil.OnDataChangeListener() {
            @Override
            public void onChanged(byte[] data) {
                if (data.length > 7) {
                    int status = 1;
                    try {
                        status = Integer.parseInt(BlueToothUtil.getInstance().getHexFormByte(data, 6, 7), 16);
                    } catch (Exception e) {
                    }
                    // The reply status of a single tone is only logged; it never changes state.
                    Log.e("api2", status == 0 ? "" : "");
                }
            }
        });
    }

    /**
     * 结束输出音频
     */
    public void closeAudio() {
        if (!AccountManger.getInstance().isLogin()) {
            showToast(getString(R.string.string_device_unconnected));
            return;
        }

        //结束输出音频
        byte[] bytes = isLeft ? new byte[]{} : new byte[]{};
        isLeft = !isLeft;
        BlueToothUtil.getInstance().sendMessageData(bytes, new BlueToothUtil.OnDataChangeListener() {
            @Override
            public void onChanged(byte[] data) {
                if (data.length > 7) {
                    int status = 1;
                    try {
                        status = Integer.parseInt(BlueToothUtil.getInstance().getHexFormByte(data, 6, 7), 16);
                    } catch (Exception e) {
                    }
                    if (status == 0) {
                        //关闭测试成功
                        Log.e("api2", "closeAudio success");
                        setSelectViewData();
                    }
                }
            }
        });
    }

    /**
     * 结束耳机测试
     */
    public void endTestEar() {
        if (!AccountManger.getInstance().isLogin()) {
            showToast(getString(R.string.string_device_unconnected));
            return;
        }

        //结束测试
        byte[] bytes = {};
        BlueToothUtil.getInstance().sendMessageData(bytes, new BlueToothUtil.OnDataChangeListener() {
            @Override
            public void onChanged(byte[] data) {
            }
        });
    }

    /**
     * 完成左耳WDRC曲线转换和输出音频
     */
    public void completeLeftWDRCTest() {
        if (!AccountManger.getInstance().isLogin()) {
            showToast(getString(R.string.string_device_unconnected));
            return;
        }
        FittingResult fittingResult = FittingPara.getFittingPara(getCompleteArray(true));
        byte[] data = new byte[152];
        // System.arraycopy throws if figData holds fewer than 152 bytes.
        System.arraycopy(fittingResult.figData, 0, data, 0, 152);
        byte[] sendData = {};
        byte[] length = BlueToothUtil.getInstance().getBytesFromInt(sendData, 152);
        sendData = BlueToothUtil.getInstance().addBytes(length, data);

        // The outer length counts the inner block plus one: for an inner block of n bytes, n + 1
        // is encoded.
        length = BlueToothUtil.getInstance().getBytesFromInt(sendData.length + 1);
        sendData = BlueToothUtil.getInstance().addBytes(length, sendData);

        sendData = BlueToothUtil.getInstance().getBytesAddHead(sendData);

        //发送
        BlueToothUtil.getInstance().sendMessageData(sendData, new BlueToothUtil.OnDataChangeListener() {
            @Override
            public void onChanged(byte[] data) {
                if (data.length > 7) {
                    int status = 1;
                    try {
                        status = Integer.parseInt(BlueToothUtil.getInstance().getHexFormByte(data, 6, 7), 16);
                    } catch (Exception e) {
                    }
                    if (status == 0) {
                        //数据传输成功
                        completeRightWDRCTest();
                    }
                }
            }
        });


    }


    /**
     * 完成右耳WDRC曲线转换和输出音频
     */
    public void completeRightWDRCTest() {
        if (!AccountManger.getInstance().isLogin()) {
            showToast(getString(R.string.string_device_unconnected));
            return;
        }

        FittingResult fittingResult = FittingPara.getFittingPara(getCompleteArray(false));
        byte[] data = new byte[152];
        System.arraycopy(fittingResult.figData, 0, data, 0, 152);
        byte[] sendData = {};
        byte[] length = BlueToothUtil.getInstance().getBytesFromInt(sendData, 152);
        sendData = BlueToothUtil.getInstance().addBytes(length, data);

        length = BlueToothUtil.getInstance().getBytesFromInt(sendData.length + 1);
        sendData = BlueToothUtil.getInstance().addBytes(length, sendData);
        sendData = BlueToothUtil.getInstance().getBytesAddHead(sendData);

        //发送
        BlueToothUtil.getInstance().sendMessageData(sendData, new BlueToothUtil.OnDataChangeListener() {
            @Override
            public void onChanged(byte[] data) {
                if (data.length > 7) {
                    int status = 1;
                    try {
                        status = Integer.parseInt(BlueToothUtil.getInstance().getHexFormByte(data, 6, 7), 16);
                    } catch (Exception e) {
                    }
                    if (status == 0) {
                        //数据传输成功
                        showCompleteEditDialog();
                    }
                }
            }
        });


    }

    /**
     * Ends the test on the device before teardown, but only if startTestEar reported success.
     */
    @Override
    protected void onDestroy() {
        if (isStarted) {
            //结束测试
            endTestEar();
        }
        super.onDestroy();
    }
}
