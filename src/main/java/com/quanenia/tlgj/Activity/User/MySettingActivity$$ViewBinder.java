/*
 * Connects the settings screen's views to MySettingActivity's fields and sends their clicks to its
 * handler methods, using ButterKnife's Finder on the given source. bind finds each required view,
 * casts it into the matching field and, for clickable rows, attaches a DebouncingOnClickListener
 * that calls the target's method. unbind nulls the same eight fields. The feedback and back rows
 * get only a listener and no field, so unbind has nothing to clear for them.
 */
package com.quanenia.tlgj.Activity.User;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.quanenia.tlgj.R;

public class MySettingActivity$$ViewBinder<T extends MySettingActivity> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        // One local is reused for every lookup, so each listener must be attached right after its
        // lookup, before the variable is reassigned.
        View view;
        // When the view is absent, findRequiredView throws, and the description string names the
        // field or method in the error message.
        view = finder.findRequiredView(source, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
        target.tvHeaderTitle = finder.castView(view, R.id.tvHeaderTitle, "field 'tvHeaderTitle'");
        // The description names both the field and the method because this one view fills the
        // field and also carries the click handler.
        view = finder.findRequiredView(source, R.id.layoutChangePwd, "field 'layoutChangePwd' and method 'onChangePwdClick'");
        target.layoutChangePwd = finder.castView(view, R.id.layoutChangePwd, "field 'layoutChangePwd'");
        // The debouncing listener lets a quick double tap reach the handler only once.
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onChangePwdClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.layoutCleanCache, "field 'layoutCleanCache' and method 'onCleanCacheClick'");
        target.layoutCleanCache = finder.castView(view, R.id.layoutCleanCache, "field 'layoutCleanCache'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onCleanCacheClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.linearLayout3, "field 'linearLayout3'");
        target.linearLayout3 = finder.castView(view, R.id.linearLayout3, "field 'linearLayout3'");
        view = finder.findRequiredView(source, R.id.layoutAbout, "field 'layoutAbout' and method 'onAboutClick'");
        target.layoutAbout = finder.castView(view, R.id.layoutAbout, "field 'layoutAbout'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onAboutClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.layoutQuit, "field 'layoutQuit' and method 'onQuitClick'");
        target.layoutQuit = finder.castView(view, R.id.layoutQuit, "field 'layoutQuit'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onQuitClick(p0);
            }
        });

        // The field is named mBtnUpdate but is bound to layoutUpdate, so the update row itself
        // acts as the update button.
        view = finder.findRequiredView(source, R.id.layoutUpdate, "field 'mBtnUpdate' and method 'onUpdateClick'");
        target.mBtnUpdate = finder.castView(view, R.id.layoutUpdate, "field 'mBtnUpdate'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onUpdateClick(p0);
            }
        });

        view = finder.findRequiredView(source, R.id.tvCurrentVersion, "field 'tvCurrentVersion'");
        target.tvCurrentVersion = finder.castView(view, R.id.tvCurrentVersion, "field 'tvCurrentVersion'");

        // The feedback row has no field on the activity, only a click handler, so unbind does not
        // touch it.
        view = finder.findRequiredView(source, R.id.layoutFeedback, "method 'onFeedbackClick'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.onFeedbackClick(p0);
            }
        });

        // Routes the back row to the activity's overridden finish.
        view = finder.findRequiredView(source, R.id.layoutGoBack, "method 'finish'");
        view.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View p0)
            {
                target.finish();
            }
        });
    }

    /**
     * Only the bound fields are cleared; the click listeners stay attached to the views.
     */
    @Override
    public void unbind(T target)
    {
        target.tvHeaderTitle = null;
        target.layoutChangePwd = null;
        target.layoutCleanCache = null;
        target.linearLayout3 = null;
        target.layoutAbout = null;
        target.layoutQuit = null;
        target.mBtnUpdate = null;
        target.tvCurrentVersion = null;
    }
}
