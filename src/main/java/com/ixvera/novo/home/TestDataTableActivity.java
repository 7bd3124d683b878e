/*
 * Shows one stored hearing test as left and right ear values and a chart, and sends fitting data
 * for it to a Bluetooth device. getDemoInfo loads the record named by the "CurDemoId" extra,
 * parses each ear's JSON into a label-to-value map, and fills both the text views and the chart.
 * The export click starts a callback chain: start the right ear, then the left ear, send the left
 * fitting, then send the right fitting, then show the export dialog. Each step runs only when the
 * previous device reply reports status 0. The leftData and rightData maps are shared by the
 * display and the fitting steps.
 */
package com.ixvera.novo.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvera.base.utils.JSONUtils;
import com.ixvera.base.utils.StringUtils;
import com.ixvera.novo.base.BaseActivity;
import com.ixvera.novo.base.database.bean.TestData;
import com.ixvera.novo.base.database.dao.DemoDao;
import com.ixvera.novo.home.dialog.ExportDataDialog;
import com.ixvera.novo.home.utils.BlueToothUtil;
import com.ixvera.novo.home.widget.TestDataChart;
import com.jalritro.fitting.FittingPara;
import com.jalritro.fitting.FittingResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestDataTableActivity extends BaseActivity
{

	@BindView(R.id.chart_test)
	TestDataChart chartTest;
	@BindView(R.id.tv_left_250)
	TextView       tvLeft250;
	@BindView(R.id.tv_left_500)
	TextView       tvLeft500;
	@BindView(R.id.tv_left_1k)
	TextView       tvLeft1k;
	@BindView(R.id.tv_left_2k)
	TextView       tvLeft2k;
	@BindView(R.id.tv_left_4k)
	TextView       tvLeft4k;
	@BindView(R.id.tv_left_8k)
	TextView       tvLeft8k;
	@BindView(R.id.tv_right_250)
	TextView       tvRight250;
	@BindView(R.id.tv_right_500)
	TextView       tvRight500;
	@BindView(R.id.tv_right_1k)
	TextView       tvRight1k;
	@BindView(R.id.tv_right_2k)
	TextView       tvRight2k;
	@BindView(R.id.tv_right_4k)
	TextView       tvRight4k;
	@BindView(R.id.tv_right_8k)
	TextView       tvRight8k;

	/**
	 * Frequency labels used as keys into the parsed ear maps; index i pairs with hzValue[i], and
	 * both arrays hold six entries.
	 */
	private String[] hzName = new String[]{"250HZ", "500HZ", "1KHZ", "2KHZ", "4KHZ", "6KHZ"};
	private int[]    hzValue =
			new int[]{250, 500, 1000, 2000, 4000, 6000};

	/**
	 * Each map is replaced in getDemoInfo by the parsed JSON, so the HashMap created in
	 * initViewsAndEvents only supplies the class to parse into.
	 */
	private Map<String, String> leftData;
	private Map<String, String> rightData;

	/**
	 * Reused on every load: getDemoInfo clears these lists and refills them in hzName order before
	 * handing them to the chart.
	 */
	private List<Integer> leftIntData;
	private List<Integer> rightIntData;

	private String mCurDemoId;
	private DemoDao demoDao;

	@Override
	protected void getBundleData(Bundle extras)
	{
		super.getBundleData(extras);
		// The key must match what the calling screen puts in the extras; without it mCurDemoId
		// stays null and getDemoInfo returns early.
		mCurDemoId = extras.getString("CurDemoId");
	}

	@Override
	protected int getContentViewLayoutID()
	{
		return R.layout.activity_test_data;
	}

	@Override
	protected void initViewsAndEvents()
	{
		initTitle(getString(R.string.string_device_match));
		demoDao = new DemoDao(this);
		leftData = new HashMap<>();
		rightData = new HashMap<>();
		leftIntData = new ArrayList<>();
		rightIntData = new ArrayList<>();
		// getDemoInfo writes to the bound text views and chart, so it needs the ButterKnife
		// binding in onCreate to have run first.
		getDemoInfo();
	}

	/**
	 * 获取数据组
	 */
	public void getDemoInfo()
	{
		// With no id nothing is loaded, so the views keep their layout defaults and both maps stay
		// empty.
		if (TextUtils.isEmpty(mCurDemoId))
		{
			return;
		}
		TestData testData = demoDao.queryFromId(mCurDemoId);
		String lData = testData.getTest_info_l();
		String rData = testData.getTest_info_r();
		// Parsing into leftData.getClass() gives a HashMap whose keys are expected to be the
		// labels in hzName.
		leftData = JSONUtils.parseObject(lData, leftData.getClass());
		rightData = JSONUtils.parseObject(rData, rightData.getClass());

		// Each view shows the raw string stored under the label at the same index; a missing label
		// gives null text.
		tvLeft250.setText(leftData.get(hzName[0]));
		tvLeft500.setText(leftData.get(hzName[1]));
		tvLeft1k.setText(leftData.get(hzName[2]));
		tvLeft2k.setText(leftData.get(hzName[3]));
		tvLeft4k.setText(leftData.get(hzName[4]));
		tvLeft8k.setText(leftData.get(hzName[5]));

		tvRight250.setText(rightData.get(hzName[0]));
		tvRight500.setText(rightData.get(hzName[1]));
		tvRight1k.setText(rightData.get(hzName[2]));
		tvRight2k.setText(rightData.get(hzName[3]));
		tvRight4k.setText(rightData.get(hzName[4]));
		tvRight8k.setText(rightData.get(hzName[5]));

		// Clearing first keeps each list at exactly six entries, one per label, when this method
		// runs again.
		leftIntData.clear();
		rightIntData.clear();
		leftIntData.add(StringUtils.toInt(leftData.get(hzName[0])));
		leftIntData.add(StringUtils.toInt(leftData.get(hzName[1])));
		leftIntData.add(StringUtils.toInt(leftData.get(hzName[2])));
		leftIntData.add(StringUtils.toInt(leftData.get(hzName[3])));
		leftIntData.add(StringUtils.toInt(leftData.get(hzName[4])));
		leftIntData.add(StringUtils.toInt(leftData.get(hzName[5])));

		rightIntData.add(StringUtils.toInt(rightData.get(hzName[0])));
		rightIntData.add(StringUtils.toInt(rightData.get(hzName[1])));
		rightIntData.add(StringUtils.toInt(rightData.get(hzName[2])));
		rightIntData.add(StringUtils.toInt(rightData.get(hzName[3])));
		rightIntData.add(StringUtils.toInt(rightData.get(hzName[4])));
		rightIntData.add(StringUtils.toInt(rightData.get(hzName[5])));

		chartTest.setLeftData(leftIntData);
		chartTest.setRightData(rightIntData);
		// The chart is redrawn by hand because only its data lists were changed.
		chartTest.invalidate();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Fills every @BindView field and wires the click handlers through the generated binding
		// class.
		ButterKnife.bind(this);

	}

	/**
	 * 点击事件
	 */
	@OnClick({R.id.tv_data_modify, R.id.tv_data_export})
	public void onViewClicked(View view)
	{
		switch (view.getId())
		{
			case R.id.tv_data_modify:
				//修改测试耳
				Bundle mBundle = new Bundle();
				// The record id is passed on under "DemoID", and this screen closes so the edit
				// screen replaces it.
				mBundle.putString("DemoID", mCurDemoId);
				openActivity(ModifyTestEarActivity.class, mBundle);
				finish();
				break;
			case R.id.tv_data_export:
				//导入测试耳
				startTestEar(false);
				break;
		}
	}

	/**
	 * 开始插入
	 */
	public void startTestEar(boolean isLeft)
	{
		byte[] command;
		if (isLeft)
		{
			command = new byte[]{};
		} else
		{
			command = new byte[]{};
		}
		BlueToothUtil.getInstance()
				.sendMessageData(command, new BlueToothUtil.OnDataChangeListener()
				{
					@Override
					public void onChanged(byte[] value)
					{
						// Replies of seven bytes or fewer are ignored, so the status bytes at 6
						// and 7 are always present when read.
						if (value.length > 7)
						{
							// Starts at 1 so that a reply whose status text cannot be parsed as
							// hex counts as a failure and stops the chain.
							int result = 1;
							try
							{
								result = Integer.parseInt(BlueToothUtil.getInstance().getHexFormByte(value, 6, 7), 16);
							} catch (Exception e)
							{

							}
							// Only status 0 moves on: after the right ear it starts the left ear,
							// and after the left ear it sends the left fitting data.
							if (result == 0)
							{
								if (!isLeft)
								{
									startTestEar(true);
								} else
								{
									completeLeftWDRCTest();
								}
							}
						}
					}
				});
	}

    public void completeLeftWDRCTest()
    {
        // The fitting for the left ear is computed from the six stored left values, in hzName
        // order.
        FittingResult fittingResult = FittingPara.getFittingPara(getCompleteArray(true));
        byte[] figData = new byte[152];
        // Exactly 152 bytes of the fitting result are sent; System.arraycopy throws if figData is
        // shorter than that.
        System.arraycopy(fittingResult.figData, 0, figData, 0, 152);
        byte[] command = BlueToothUtil.getInstance().getBytesFromInt(new byte[]{}, 152);
        command = BlueToothUtil.getInstance().addBytes(command, figData);
        // The total length plus one is put in front of the body, and then getBytesAddHead adds the
        // frame header as the last step.
        byte[] length = BlueToothUtil.getInstance().getBytesFromInt(command.length + 1);
        command = BlueToothUtil.getInstance().addBytes(length, command);
        command = BlueToothUtil.getInstance().getBytesAddHead(command);
        BlueToothUtil.getInstance().sendMessageData(command, new BlueToothUtil.OnDataChangeListener()
        {
            @Override
            public void onChanged(byte[] value)
            {
                if (value.length > 7)
                {
                    int result = 1;
                    try
                    {
                        result = Integer.parseInt(BlueToothUtil.getInstance().getHexFormByte(value, 6, 7), 16);
                    } catch (Exception e)
                    {

                    }
                    if (result == 0)
                    {
                        // The right ear's fitting is sent only after the device accepts the left
                        // one.
                        completeRightWDRCTest();
                    }
                }
            }
        });
    }

    public void completeRightWDRCTest()
    {
        FittingResult fittingResult = FittingPara.getFittingPara(getCompleteArray(false));
        byte[] figData = new byte[152];
        System.arraycopy(fittingResult.figData, 0, figData, 0, 152);
        byte[] command = BlueToothUtil.getInstance().getBytesFromInt(new byte[]{}, 152);
        command = BlueToothUtil.getInstance().addBytes(command, figData);
        byte[] length = BlueToothUtil.getInstance().getBytesFromInt(command.length + 1);
        command = BlueToothUtil.getInstance().addBytes(length, command);
        command = BlueToothUtil.getInstance().getBytesAddHead(command);
        BlueToothUtil.getInstance().sendMessageData(command, new BlueToothUtil.OnDataChangeListener()
        {
            @Override
            public void onChanged(byte[] value)
            {
                if (value.length > 7)
                {
                    int result = 1;
                    try
                    {
                        result = Integer.parseInt(BlueToothUtil.getInstance().getHexFormByte(value, 6, 7), 16);
                    } catch (Exception e)
                    {

                    }
                    if (result == 0)
                    {
                        // The dialog appears only after both ears' fitting data have been
                        // accepted, and its ok callback closes this screen.
                        new ExportDataDialog(TestDataTableActivity.this).show(new ExportDataDialog.OnDialogCallBack()
                        {
                            @Override
                            public void ok()
                            {
                                // Sends the end command for the right ear (false) and ignores the
                                // reply, since the empty listener does nothing with it.
                                endTestEar(false);
                                finish();
                            }
                        });
                    }
                }
            }
        });
    }

    public void endTestEar(boolean isLeft)
    {
        byte[] command;
        if (isLeft)
        {
            command = new byte[]{};
        } else
        {
            command = new byte[]{};
        }
        BlueToothUtil.getInstance()
                .sendMessageData(command, new BlueToothUtil.OnDataChangeListener()
                {
                    @Override
                    public void onChanged(byte[] value)
                    {

                    }
                });
    }

	/**
	 * Builds the six-value input for FittingPara from one ear's map, in hzName order. For example,
	 * if "500HZ" maps to "30" and toInt reads it as 30, then result[1] becomes 30.0.
	 */
	public float[] getCompleteArray(boolean isLeft)
	{
		// The size 6 matches hzValue and hzName, so the loop fills every slot.
		float[] result = new float[6];
		for (int i = 0; i < hzValue.length; i++)
		{
			String db;
			if (isLeft)
			{
				db = leftData.get(hzName[i]);
			} else
			{
				db = rightData.get(hzName[i]);
			}
			result[i] = StringUtils.toInt(db);
		}
		return result;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}
}
