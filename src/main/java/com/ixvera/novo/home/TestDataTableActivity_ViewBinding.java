/*
 * Connects the activity to its layout. It looks up each chart and text view by id and assigns it
 * to the matching activity field, and it routes clicks on the modify and export views to
 * onViewClicked through debouncing listeners. unbind undoes all of this and can run only once.
 */
package com.ixvera.novo.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.novo.home.widget.TestDataChart;

public class TestDataTableActivity_ViewBinding implements Unbinder
{
	private TestDataTableActivity target;

	private View view4c3;
	private View viewda7;

	/**
	 * With no source view given, views are looked up in the whole window's decor view.
	 */
	public TestDataTableActivity_ViewBinding(TestDataTableActivity target)
	{
		this(target, target.getWindow().getDecorView());
	}

	public TestDataTableActivity_ViewBinding(final TestDataTableActivity target, View source)
	{
		this.target = target;

		View view;
		// findRequiredViewAsType fails with the quoted field name if the id is missing from the
		// layout or has the wrong view type.
		target.chartTest = Utils.findRequiredViewAsType(source, R.id.chart_test, "field 'chartTest'", TestDataChart.class);
		target.tvLeft250 = Utils.findRequiredViewAsType(source, R.id.tv_left_250, "field 'tvLeft250'", TextView.class);
		target.tvLeft500 = Utils.findRequiredViewAsType(source, R.id.tv_left_500, "field 'tvLeft500'", TextView.class);
		target.tvLeft1k = Utils.findRequiredViewAsType(source, R.id.tv_left_1k, "field 'tvLeft1k'", TextView.class);
		target.tvLeft2k = Utils.findRequiredViewAsType(source, R.id.tv_left_2k, "field 'tvLeft2k'", TextView.class);
		target.tvLeft4k = Utils.findRequiredViewAsType(source, R.id.tv_left_4k, "field 'tvLeft4k'", TextView.class);
		target.tvLeft8k = Utils.findRequiredViewAsType(source, R.id.tv_left_8k, "field 'tvLeft8k'", TextView.class);
		target.tvRight250 = Utils.findRequiredViewAsType(source, R.id.tv_right_250, "field 'tvRight250'", TextView.class);
		target.tvRight500 = Utils.findRequiredViewAsType(source, R.id.tv_right_500, "field 'tvRight500'", TextView.class);
		target.tvRight1k = Utils.findRequiredViewAsType(source, R.id.tv_right_1k, "field 'tvRight1k'", TextView.class);
		target.tvRight2k = Utils.findRequiredViewAsType(source, R.id.tv_right_2k, "field 'tvRight2k'", TextView.class);
		target.tvRight4k = Utils.findRequiredViewAsType(source, R.id.tv_right_4k, "field 'tvRight4k'", TextView.class);
		target.tvRight8k = Utils.findRequiredViewAsType(source, R.id.tv_right_8k, "field 'tvRight8k'", TextView.class);

		// The view is kept in a field so that unbind can remove its listener later.
		view4c3 = view = Utils.findRequiredView(source, R.id.tv_data_modify, "method 'onViewClicked'");
		// Both click views share one handler, and onViewClicked uses the view id to tell them
		// apart.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked(p0);
			}
		});

		viewda7 = view = Utils.findRequiredView(source, R.id.tv_data_export, "method 'onViewClicked'");
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onViewClicked(p0);
			}
		});
	}

	@Override
	public void unbind()
	{
		TestDataTableActivity target = this.target;
		// A second call finds target already null and throws, so bindings are cleared only once.
		if (target == null)
		{
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.chartTest = null;
		target.tvLeft250 = null;
		target.tvLeft500 = null;
		target.tvLeft1k = null;
		target.tvLeft2k = null;
		target.tvLeft4k = null;
		target.tvLeft8k = null;
		target.tvRight250 = null;
		target.tvRight500 = null;
		target.tvRight1k = null;
		target.tvRight2k = null;
		target.tvRight4k = null;
		target.tvRight8k = null;

		// Removing the listeners stops clicks from reaching the activity after its view fields
		// have been set to null.
		view4c3.setOnClickListener(null);
		view4c3 = null;
		viewda7.setOnClickListener(null);
		viewda7 = null;
	}
}
