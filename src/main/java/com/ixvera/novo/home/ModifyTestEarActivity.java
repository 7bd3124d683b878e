/*
 * Runs a per-ear hearing test over six frequencies and ends by handing the collected values to
 * SubmitWdrcActivity. getBundleData takes a saved plan id or JSON strings, and initViewsAndEvents
 * wires the six selectors and calls getDemoInfo, which fills leftData/rightData and calls
 * startTestEar. Once the device answers with code 0, isStarted becomes true and setSelectViewData
 * loads the pickers; each selector change stores the value and sends a tone through sendTestValue.
 * Pressing complete marks the current frequency and advances curStep, and at step 6 the code
 * either switches ear through closeAudio, which flips isLeft, or submits once both ears are done.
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
 * Screen whose state is shared by every handler: isLeft picks the ear, curStep picks the
 * frequency, and the two maps hold the values typed so far.
 */
public class ModifyTestEarActivity extends BaseActivity {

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
    @BindView(R.id.tab_test_right)
    TabView tabTestRight;
    @BindView(R.id.tab_test_left)
    TabView tabTestLeft;
    /**
     * JSON text of the left and right value maps, taken from the bundle and replaced by the stored
     * plan when a plan id is present.
     */
    private String resultRight, resultLeft;
    /**
     * Index 0–5 into hzName/hzValue for the frequency being tested; 6 means all six have been
     * confirmed for the current ear.
     */
    private int curStep = 0;
    //是否查看左耳
    private boolean isLeft;
    /**
     * One flag per frequency index, set by onCompleteViewClicked; this code sets flags but never
     * clears them, so an ear stays complete once all six are true.
     */
    private boolean[] leftComplete = {false, false, false, false, false, false};
    private boolean[] rightComplete = {false, false, false, false, false, false};
    /**
     * Keys of leftData/rightData and selector labels; entry i pairs with hzValue[i], so both
     * arrays must keep the same order.
     */
    private String[] hzName = {"250HZ", "500HZ", "1KHZ", "2KHZ", "4KHZ", "6KHZ"};
    /**
     * Frequencies in Hz; the same number goes into FittingPara.Hl2Spl and into the outgoing
     * command.
     */
    private int[] hzValue = {250, 500, 1000, 2000, 4000, 6000};
    //左耳数据
    private Map<String, String> leftData;
    //右耳数据
    private Map<String, String> rightData;
    //是否进入配戴测试模式
    private boolean isStarted;
    private DemoDao demoDao;
    //用户验配方案ID
    private String mDemoId;

    @Override
    protected void getBundleData(Bundle bundle) {
        super.getBundleData(bundle);
        mDemoId = bundle.getString("DemoID");
        resultLeft = bundle.getString("Left");
        resultRight = bundle.getString("Right");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_test_earpiece;
    }

    @Override
    protected void initViewsAndEvents() {
        initTitle(getString(R.string.string_test_ear));
        hzSelect250.setHzName(hzName[0]);
        hzSelect500.setHzName(hzName[1]);
        hzSelect1k.setHzName(hzName[2]);
        hzSelect2k.setHzName(hzName[3]);
        hzSelect4k.setHzName(hzName[4]);
        hzSelect8k.setHzName(hzName[5]);
        // For example, scrolling to 35 on the left ear stores "35" under "250HZ" and sends
        // Hl2Spl(250, 35) with position 0.
        hzSelect250.setOnSelectValueChangeListener(value -> {
            if (isLeft) {
                leftData.put(hzName[0], "" + value);
            } else {
                rightData.put(hzName[0], "" + value);
            }
            sendTestValue(FittingPara.Hl2Spl(hzValue[0], value), 0);
        });
        hzSelect500.setOnSelectValueChangeListener(value -> {
            if (isLeft) {
                leftData.put(hzName[1], "" + value);
            } else {
                rightData.put(hzName[1], "" + value);
            }
            sendTestValue(FittingPara.Hl2Spl(hzValue[1], value), 1);
        });
        hzSelect1k.setOnSelectValueChangeListener(value -> {
            if (isLeft) {
                leftData.put(hzName[2], "" + value);
            } else {
                rightData.put(hzName[2], "" + value);
            }
            sendTestValue(FittingPara.Hl2Spl(hzValue[2], value), 2);
        });
        hzSelect2k.setOnSelectValueChangeListener(value -> {
            if (isLeft) {
                leftData.put(hzName[3], "" + value);
            } else {
                rightData.put(hzName[3], "" + value);
            }
            sendTestValue(FittingPara.Hl2Spl(hzValue[3], value), 3);
        });
        hzSelect4k.setOnSelectValueChangeListener(value -> {
            if (isLeft) {
                leftData.put(hzName[4], "" + value);
            } else {
                rightData.put(hzName[4], "" + value);
            }
            sendTestValue(FittingPara.Hl2Spl(hzValue[4], value), 4);
        });
        hzSelect8k.setOnSelectValueChangeListener(value -> {
            if (isLeft) {
                leftData.put(hzName[5], "" + value);
            } else {
                rightData.put(hzName[5], "" + value);
            }
            sendTestValue(FittingPara.Hl2Spl(hzValue[5], value), 5);
        });
        // Right starts checked because isLeft starts false.
        tabTestRight.setData(getString(R.string.string_test_right_ear), true);
        tabTestLeft.setData(getString(R.string.string_test_left_ear), false);
        demoDao = new DemoDao(this);
        // The maps must exist before getDemoInfo runs, because it uses leftData.getClass() and
        // rightData.getClass() as the parse target and would fail on null.
        leftData = new HashMap<>();
        rightData = new HashMap<>();
        getDemoInfo();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        onBackPressed();
    }

    @OnClick({R.id.tab_test_right, R.id.tab_test_left})
    public void onTabViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tab_test_right && isLeft) {
            if (curStep != 0 || isRightComplete()) {
                showToast(getString(R.string.string_toast_complete_current));
            } else {
                closeAudio();
                tabTestRight.setChecked(true);
                tabTestLeft.setChecked(false);
                setSelectViewData();
            }
        } else if (id == R.id.tab_test_left && !isLeft) {
            if (curStep != 0 || isLeftComplete()) {
                showToast(getString(R.string.string_toast_complete_current));
            } else {
                closeAudio();
                tabTestRight.setChecked(false);
                tabTestLeft.setChecked(true);
                setSelectViewData();
            }
        }
    }

    @OnClick(R.id.tv_test_complete)
    public void onCompleteViewClicked() {
        if (curStep >= 6)
            return;
        if (isScroll(curStep))
            return;
        if (isLeft) {
            leftComplete[curStep] = true;
        } else {
            rightComplete[curStep] = true;
        }
        changeSelectView(++curStep);
    }

    /**
     * Maps a step to its selector's scroll state; any step outside 0–5 counts as not scrolling.
     */
    public boolean isScroll(int step) {
        switch (step) {
            case 0:
                return hzSelect250.getValueScrollState();
            case 1:
                return hzSelect500.getValueScrollState();
            case 2:
                return hzSelect1k.getValueScrollState();
            case 3:
                return hzSelect2k.getValueScrollState();
            case 4:
                return hzSelect4k.getValueScrollState();
            case 5:
                return hzSelect8k.getValueScrollState();
        }
        return false;
    }

    /**
     * 获取验配方案的左右耳测试数据并进入配戴测试模式
     */
    public void getDemoInfo() {
        if (!TextUtils.isEmpty(mDemoId)) {
//            用户验配方案
            TestData info = demoDao.queryFromId(mDemoId);
            resultLeft = info.getTest_info_l();
            resultRight = info.getTest_info_r();
        }
        if (!TextUtils.isEmpty(resultLeft)) {
            leftData = JSONUtils.parseObject(resultLeft, leftData.getClass());
        }
        if (!TextUtils.isEmpty(resultRight)) {
            rightData = JSONUtils.parseObject(resultRight, rightData.getClass());
        }
        startTestEar();
    }

    /**
     * 显示编辑界面，需要设置是显示左耳还是右耳的数据
     */
    public void changeTestEar() {
        if (curStep == 0 || curStep == 6) {
            //关闭当前输出
            closeAudio();
            tabTestRight.setChecked(!isLeft);
            tabTestLeft.setChecked(isLeft);
        } else {
            showToast(getString(R.string.string_toast_complete_current));
        }
    }

    /**
     * 改变当前显示的编辑界面和发送测试信号
     *
     * @param pos
     */
    public void changeSelectView(int pos) {
        curStep = pos;
        if (pos == 6) {
            if (isLeftComplete() && isRightComplete()) {
                //关闭当前输出
                closeAudio();
                goSubmit();
                return;
            }
            changeTestEar();
        } else {
            int hzInt = hzValue[pos];
            int spl = FittingPara.Hl2Spl(hzInt, StringUtils.toInt(isLeft ?
                    leftData.get(hzName[pos]) : rightData.get(hzName[pos])));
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
     * 获取左耳或右耳各频点的测试值
     */
    public float[] getCompleteArray(boolean isLeft) {
        float[] floats = new float[6];
        for (int i = 0; i < 6; i++) {
            floats[i] = StringUtils.toInt(isLeft ? leftData.get(hzName[i]) : rightData.get(hzName[i]));
        }
        return floats;
    }

    /**
     * 显示保存方案对话框
     */
    public void showCompleteEditDialog() {
        new SaveDataDialog(this)
                .show(new SaveDataDialog.OnDialogCallBack() {
                    @Override
                    public void save(String name) {
                        if (!TextUtils.isEmpty(name)) {
                            long curTimeM = System.currentTimeMillis();
                            String leftStr = JSONUtils.toJsonStr(leftData);
                            String rightStr = JSONUtils.toJsonStr(rightData);
                            if (TextUtils.isEmpty(mDemoId)) {
                                TestData info = new TestData(name, curTimeM, AccountManger.getInstance().getDeviceId(),
                                        leftStr, rightStr);
                                demoDao.insert(info);
                            } else {
                                TestData info = new TestData(mDemoId, name, curTimeM,
                                        AccountManger.getInstance().getDeviceId(),
                                        leftStr, rightStr);
                                demoDao.update(info);
                            }
                            finish();
                        }
                    }

                    @Override
                    public void giveUp() {
                        finish();
                    }
                });
    }

    /**
     * 设置选择器内容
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
     * Uses the same "Left"/"Right" bundle keys that getBundleData reads, then closes this screen.
     */
    public void goSubmit() {
        String leftStr = JSONUtils.toJsonStr(leftData);
        String rightStr = JSONUtils.toJsonStr(rightData);
        Bundle bundle = new Bundle();
        bundle.putString("Left", leftStr);
        bundle.putString("Right", rightStr);
        openActivity(SubmitWdrcActivity.class, bundle);
        finish();
    }

    /**
     * 判断左耳测试是否完成
     *
     * @return
     */
    public boolean isLeftComplete() {
        for (boolean isComplete : leftComplete) {
            if (!isComplete) {
                return false;
            }
        }
        return true;
    }

    /**
     * 判断右耳测试是否完成
     *
     * @return
     */
    public boolean isRightComplete() {
        for (boolean isComplete : rightComplete) {
            if (!isComplete) {
                return false;
            }
        }
        return true;
    }

    /**
     * 进入配戴测试模式
     */
    public void startTestEar() {
        if (!AccountManger.getInstance().isLogin()) {
            showToast(getString(R.string.string_device_unconnected));
            return;
        }
        byte[] sendData = {};
        BlueToothUtil.getInstance().sendMessageData(sendData, new BlueToothUtil.OnDataChangeListener() {
            @Override
            public void onChanged(byte[] data) {
                if (data.length > 7) {
                    int code;
                    try {
                        String param = BlueToothUtil.getInstance().getHexFormByte(data, 6, 7);
                        code = Integer.parseInt(param, 16);
                    } catch (Exception e) {
                        code = 1;
                    }
                    if (code == 0) {
                        isStarted = true;
                        setSelectViewData();
                    } else {
                        isStarted = false;
                    }
                }
            }
        });
    }

    /**
     * 发送测试信号
     */
    public void sendTestValue(int spl, int hzPos) {
        if (!AccountManger.getInstance().isLogin()) {
            showToast(getString(R.string.string_device_unconnected));
            return;
        }
        if (!isStarted) {
            //提醒进入指定耳机测试
            showToast(getString(isLeft ? R.string.string_toast_start_left : R.string.string_toast_start_right));
            return;
        }
        byte[] sendData = isLeft ? new byte[]{} : new byte[]{};
        sendData = BlueToothUtil.getInstance().getBytesFromInt(sendData, hzValue[hzPos]);
        sendData = BlueToothUtil.getInstance().getBytesFromInt(sendData, spl);
        BlueToothUtil.getInstance().sendMessageData(sendData, new BlueToothUtil.OnDataChangeListener() {
            @Override
            public void onChanged(byte[] data) {

                if (data.length > 7) {
                    int code;
                    try {
                        String param = BlueToothUtil.getInstance().getHexFormByte(data, 6, 7);
                        code = Integer.parseInt(param, 16);
                    } catch (Exception e) {
                        code = 1;
                    }
                    Log.e("api2", code == 0 ? "" : "");
                }
            }
        });
    }

    /**
     * 关闭当前耳的测试输出并切换到另一只耳
     */
    public void closeAudio() {
        if (!AccountManger.getInstance().isLogin()) {
            showToast(getString(R.string.string_device_unconnected));
            return;
        }
        byte[] sendData = isLeft ? new byte[]{} : new byte[]{};
        isLeft = !isLeft;
        BlueToothUtil.getInstance().sendMessageData(sendData, new BlueToothUtil.OnDataChangeListener() {
            @Override
            public void onChanged(byte[] data) {
                if (data.length > 7) {
                    int code;
                    try {
                        String param = BlueToothUtil.getInstance().getHexFormByte(data, 6, 7);
                        code = Integer.parseInt(param, 16);
                    } catch (Exception e) {
                        code = 1;
                    }
                    if (code == 0) {
                        Log.e("api2", "closeAudio success");
                        setSelectViewData();
                    }
                }
            }
        });


    }

    /**
     * 结束测试模式
     */
    public void endTestEar() {
        if (!AccountManger.getInstance().isLogin()) {
            showToast(getString(R.string.string_device_unconnected));
            return;
        }
        byte[] sendData = {};
        BlueToothUtil.getInstance().sendMessageData(sendData, new BlueToothUtil.OnDataChangeListener() {
            @Override
            public void onChanged(byte[] data) {
            }
        });
    }

    /**
     * 左耳配戴测试完成，发送左耳WDRC数据，成功后发送右耳WDRC数据
     */
    public void completeLeftWDRCTest() {
        if (!AccountManger.getInstance().isLogin()) {
            showToast(getString(R.string.string_device_unconnected));
            return;
        }
        float[] dataSource = getCompleteArray(true);
        FittingResult fittingResult = FittingPara.getFittingPara(dataSource);
        byte[] buf = new byte[152];
        System.arraycopy(fittingResult.figData, 0, buf, 0, 152);
        byte[] send = new byte[]{};
        send = BlueToothUtil.getInstance().getBytesFromInt(send, 152);
        send = BlueToothUtil.getInstance().addBytes(send, buf);
        byte[] length = BlueToothUtil.getInstance().getBytesFromInt(send.length + 1);
        byte[] sendData = BlueToothUtil.getInstance().addBytes(length, send);
        sendData = BlueToothUtil.getInstance().getBytesAddHead(sendData);
        BlueToothUtil.getInstance().sendMessageData(sendData, new BlueToothUtil.OnDataChangeListener() {
            @Override
            public void onChanged(byte[] data) {
                if (data.length > 7) {
                    int code;
                    try {
                        String param = BlueToothUtil.getInstance().getHexFormByte(data, 6, 7);
                        code = Integer.parseInt(param, 16);
                    } catch (Exception e) {
                        code = 1;
                    }
                    if (code == 0) {
                        completeRightWDRCTest();
                    }
                }
            }
        });
    }

    /**
     * 右耳配戴测试完成，发送右耳WDRC数据，成功后显示保存对话框
     */
    public void completeRightWDRCTest() {
        if (!AccountManger.getInstance().isLogin()) {
            showToast(getString(R.string.string_device_unconnected));
            return;
        }
        float[] dataSource = getCompleteArray(false);
        FittingResult fittingResult = FittingPara.getFittingPara(dataSource);
        byte[] buf = new byte[152];
        System.arraycopy(fittingResult.figData, 0, buf, 0, 152);
        byte[] send = new byte[]{};
        send = BlueToothUtil.getInstance().getBytesFromInt(send, 152);
        send = BlueToothUtil.getInstance().addBytes(send, buf);
        byte[] length = BlueToothUtil.getInstance().getBytesFromInt(send.length + 1);
        byte[] sendData = BlueToothUtil.getInstance().addBytes(length, send);
        sendData = BlueToothUtil.getInstance().getBytesAddHead(sendData);
        BlueToothUtil.getInstance().sendMessageData(sendData, new BlueToothUtil.OnDataChangeListener() {
            @Override
            public void onChanged(byte[] data) {
                if (data.length > 7) {
                    int code;
                    try {
                        String param = BlueToothUtil.getInstance().getHexFormByte(data, 6, 7);
                        code = Integer.parseInt(param, 16);
                    } catch (Exception e) {
                        code = 1;
                    }
                    if (code == 0) {
                        showCompleteEditDialog();
                    }
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        if (isStarted) {
            endTestEar();
        }
        super.onDestroy();
    }
}
