/*
 * Shows the user-center tab: the avatar, the signed-in name, a message icon and rows that open the
 * reward, passenger, order, info and settings screens. onCreateView builds the page through the
 * base class, prepares the round avatar loader and registers the fragment with MyApp. Each
 * onResume re-reads the login state and the new-message flag, so the name and icon catch up after
 * the user returns from another screen. Row clicks build an Intent and either start it directly or
 * hand it to MyApp.skipLogin, while two rows only show a toast.
 */
package com.quanenia.tlgj.Fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.quanenia.tlgj.Activity.User.MyInfoActivity;
import com.quanenia.tlgj.Activity.User.MyMessageActivity;
import com.quanenia.tlgj.Activity.User.MyPassengerActivity;
import com.quanenia.tlgj.Activity.User.MyRewardActivity;
import com.quanenia.tlgj.Activity.User.MySettingActivity;
import com.quanenia.tlgj.Activity.User.Ticket.MyOrderListActivity;
import com.quanenia.tlgj.Activity.User.UserLogin;
import com.quanenia.tlgj.Application.MyApp;
import com.quanenia.tlgj.R;
import com.dorsatec.model.UICallbackListener;
import com.dorsatec.model.business.NetRequest.ReqBasic;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

public class UserCenterFragment extends BaseFragment {

    @Bind(R.id.imgAvtar)
    ImageView imgAvtar;
    @Bind(R.id.btnMSG)
    ImageButton btnMSG;
    @Bind(R.id.tvName)
    TextView tvName;
    @Bind(R.id.tvMyInvataionDesc)
    TextView tvMyInvataionDesc;
    private DisplayImageOptions mAvatarDisplayOptions;
    private ImageLoader mImageLoader;
    private int reqCode=10;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView works on imgAvtar, so it runs only after the base class call that returns the
        // page view.
        View v=super.onCreateView(inflater,container,savedInstanceState);
        initView();
        MyApp.getInstance().setFragment(this);
        return v;
    }

    @Override
    protected int getCotentView() {
        return R.layout.fragment_user_center;
    }

    private void initView(){
        mImageLoader=ImageLoader.getInstance();
        // Using one placeholder for the loading, empty and failed cases keeps the avatar slot
        // looking the same whatever happens to the download; RGB_565 takes two bytes per pixel
        // against four for ARGB_8888 and has no alpha channel.
        mAvatarDisplayOptions=new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.ic_default_avatar) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.mipmap.ic_default_avatar)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.ic_default_avatar)  //设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)  //设置下载的图片是否缓存在内存中
                .displayer(new CircleBitmapDisplayer()) // 设置成圆形图片
                .bitmapConfig(Bitmap.Config.RGB_565)  //设置图片的解码类型
                .build();
        String avatarUrl="";
        mImageLoader.displayImage(avatarUrl,imgAvtar,mAvatarDisplayOptions);
    }

    @OnClick(R.id.btnMSG)
    public void onMsgClick(View view){
        Intent it=new Intent(getContext(),MyMessageActivity.class);
        // SINGLE_TOP reuses the message screen if it is already on top, rather than stacking a
        // second copy.
        it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(it);
    }

    @OnClick(R.id.layout_my_reward)
    public void onRewardClick(View view){
        Intent it=new Intent(getActivity(),MyRewardActivity.class);
        // Unlike the message and settings rows, this launch goes through MyApp.skipLogin with the
        // hosting activity instead of calling startActivity directly.
        MyApp.skipLogin(getActivity(),it);
    }
    @OnClick(R.id.layout_my_invatation)
    public void onInvatationClick(View view){
        Toast.makeText(getActivity(), "功能火速开发中", Toast.LENGTH_SHORT).show();
    }


    @OnClick(R.id.layout_my_passenger)
    public void onMyPassengerClick(View view){
        Intent it=new Intent(getContext(),MyPassengerActivity.class);
        MyApp.skipLogin(getActivity(),it);
    }

    @OnClick(R.id.layout_my_order)
    public void onMyOrderClick(View view){
        Intent it=new Intent(getContext(),MyOrderListActivity.class);
        it.putExtra("isStart",true);
        MyApp.skipLogin(getActivity(),it);
    }

    @OnClick(R.id.layout_my_info)
    public void onMyInfoClick(View view){
        Intent it=new Intent(getContext(),MyInfoActivity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        MyApp.skipLogin(getActivity(),it);
    }

    @OnClick(R.id.layout_my_setting)
    public void onSettingClick(View view){
        Intent it=new Intent(getContext(),MySettingActivity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(it);
    }

    @OnClick(R.id.layout_my_network)
    public void OnManageNetwork(View view){
        Toast.makeText(getActivity(), "功能火速开发中", Toast.LENGTH_SHORT).show();
    }

    @OnClick({R.id.tvName,R.id.imgAvtar})
    public void onUserLogin(View view){
        // When the user is already logged in, the tap does nothing, so the name and avatar act as
        // a login entry only for signed-out users.
        if (!MyApp.isLogin()){
            Intent it=new Intent(getContext(), UserLogin.class);
            it.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(it);
        }
    }


    /**
     * Builds the label as the name in parentheses, so a name value of abc shows as "(abc)", and
     * falls back to the not-logged-in text otherwise. tvName must already be bound, which holds
     * when this runs from onResume.
     */
    public void showData(){
        String name;
        if (MyApp.isLogin()){
            name="("+MyApp.getName()+")";
        }else{
            name="(未登录)";
        }
        if (!TextUtils.isEmpty(name)){
            tvName.setText(name);
        }else{
            tvName.setText("(未登录)");
        }
    }


    /**
     * Asks the data engine for the invitation count with an empty ReqBasic and writes the result
     * into tvMyInvataionDesc; on failure the label shows 0.
     */
    private void loadData(){
        ReqBasic req=new ReqBasic();
        MyApp.getmDataEngine().getInvatationCount(req, new UICallbackListener() {
            @Override
            public void onSuccess(Object data) {
                int count=(int)data;
                tvMyInvataionDesc.setText(data.toString());
            }

            @Override
            public void onFailure(int errorEvent, String message) {
                tvMyInvataionDesc.setText("0");
            }
        });
    }

    /**
     * Shows the red message icon when the data engine reports unread messages, and the plain icon
     * otherwise.
     */
    private void updateMsgIcon(){
        if (MyApp.getmDataEngine().hasNewMsg()){
            btnMSG.setImageResource(R.mipmap.ic_msg_red);
        }else{
            btnMSG.setImageResource(R.mipmap.ic_msg);
        }
    }


    /**
     * Runs on every return to this fragment, so login or message changes made on other screens
     * show up without rebuilding the view.
     */
    @Override
    public void onResume() {
        super.onResume();
        showData();
        updateMsgIcon();
    }
}
