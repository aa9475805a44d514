/*
 * Builds, in code, one row for each area of a province. Each row is tagged with its name and
 * marked when that name equals the current area. The area the user taps is sent to the server.
 * Tapped rows share one CountyClickListener of kind 1, and the navigation button has its own
 * listener of kind 0. submitNickname runs the update inside a loading dialog. If no user is logged
 * in, the screen closes before anything is built.
 */
package com.ralrofen.beautyleg.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrofen.beautyleg.R;
import com.ralrofen.beautyleg.ResponseHandler;
import com.ralrofen.beautyleg.ToastErrorCallback;
import com.ralrofen.beautyleg.base.activity.BaseActivity;
import com.ralrofen.beautyleg.entity.User;
import com.ralrofen.beautyleg.service.UserManager;

import app.user.listeners.ApiRequestTask;
import app.user.listeners.CountyClickListener;
import dialog.LoadingTask;

/**
 * Second step of the area picker: lists the cities of the province chosen in AddressActivity
 * (extra "province"), checks the current one (extra "currads") and submits "province city" as the
 * user's area.
 */
public class CountyActivity extends BaseActivity {

	/**
	 * The activity itself, passed where a Context is needed.
	 */
	public final CountyActivity context = this;

	/**
	 * The cities of each province of AddressActivity, the province name first.
	 */
	public static final String[][] COUNTIES = {
			{"北京", "东城", "西城", "朝阳", "海淀", "丰台", "石景山", "门头沟", "房山", "通州", "顺义", "昌平", "大兴", "怀柔", "平谷", "密云", "延庆"},
			{"上海", "黄浦", "徐汇", "长宁", "静安", "普陀", "虹口", "杨浦", "闵行", "宝山", "嘉定", "浦东", "金山", "松江", "青浦", "奉贤", "崇明"},
			{"天津", "和平", "河东", "河西", "南开", "河北", "红桥", "东丽", "西青", "津南", "北辰", "武清", "宝坻", "滨海", "宁河", "静海", "蓟州"},
			{"重庆", "渝中", "江北", "南岸", "沙坪坝", "九龙坡", "大渡口", "渝北", "巴南", "北碚", "万州", "涪陵", "黔江", "长寿", "江津", "合川", "永川"},
			{"河北", "石家庄", "唐山", "秦皇岛", "邯郸", "邢台", "保定", "张家口", "承德", "沧州", "廊坊", "衡水"},
			{"山西", "太原", "大同", "阳泉", "长治", "晋城", "朔州", "晋中", "运城", "忻州", "临汾", "吕梁"},
			{"辽宁", "沈阳", "大连", "鞍山", "抚顺", "本溪", "丹东", "锦州", "营口", "阜新", "辽阳", "盘锦", "铁岭", "朝阳", "葫芦岛"},
			{"吉林", "长春", "吉林", "四平", "辽源", "通化", "白山", "松原", "白城", "延边"},
			{"黑龙江", "哈尔滨", "齐齐哈尔", "鸡西", "鹤岗", "双鸭山", "大庆", "伊春", "佳木斯", "七台河", "牡丹江", "黑河", "绥化", "大兴安岭"},
			{"江苏", "南京", "无锡", "徐州", "常州", "苏州", "南通", "连云港", "淮安", "盐城", "扬州", "镇江", "泰州", "宿迁"},
			{"浙江", "杭州", "宁波", "温州", "嘉兴", "湖州", "绍兴", "金华", "衢州", "舟山", "台州", "丽水"},
			{"安徽", "合肥", "芜湖", "蚌埠", "淮南", "马鞍山", "淮北", "铜陵", "安庆", "黄山", "滁州", "阜阳", "宿州", "六安", "亳州", "池州", "宣城"},
			{"福建", "福州", "厦门", "莆田", "三明", "泉州", "漳州", "南平", "龙岩", "宁德"},
			{"江西", "南昌", "景德镇", "萍乡", "九江", "新余", "鹰潭", "赣州", "吉安", "宜春", "抚州", "上饶"},
			{"山东", "济南", "青岛", "淄博", "枣庄", "东营", "烟台", "潍坊", "济宁", "泰安", "威海", "日照", "临沂", "德州", "聊城", "滨州", "菏泽"},
			{"河南", "郑州", "开封", "洛阳", "平顶山", "安阳", "鹤壁", "新乡", "焦作", "濮阳", "许昌", "漯河", "三门峡", "南阳", "商丘", "信阳", "周口", "驻马店", "济源"},
			{"湖北", "武汉", "黄石", "十堰", "宜昌", "襄阳", "鄂州", "荆门", "孝感", "荆州", "黄冈", "咸宁", "随州", "恩施"},
			{"湖南", "长沙", "株洲", "湘潭", "衡阳", "邵阳", "岳阳", "常德", "张家界", "益阳", "郴州", "永州", "怀化", "娄底", "湘西"},
			{"广东", "广州", "深圳", "珠海", "汕头", "佛山", "韶关", "湛江", "肇庆", "江门", "茂名", "惠州", "梅州", "汕尾", "河源", "阳江", "清远", "东莞", "中山", "潮州", "揭阳", "云浮"},
			{"海南", "海口", "三亚", "三沙", "儋州"},
			{"四川", "成都", "自贡", "攀枝花", "泸州", "德阳", "绵阳", "广元", "遂宁", "内江", "乐山", "南充", "眉山", "宜宾", "广安", "达州", "雅安", "巴中", "资阳", "阿坝", "甘孜", "凉山"},
			{"贵州", "贵阳", "六盘水", "遵义", "安顺", "毕节", "铜仁", "黔西南", "黔东南", "黔南"},
			{"云南", "昆明", "曲靖", "玉溪", "保山", "昭通", "丽江", "普洱", "临沧", "楚雄", "红河", "文山", "西双版纳", "大理", "德宏", "怒江", "迪庆"},
			{"陕西", "西安", "铜川", "宝鸡", "咸阳", "渭南", "延安", "汉中", "榆林", "安康", "商洛"},
			{"甘肃", "兰州", "嘉峪关", "金昌", "白银", "天水", "武威", "张掖", "平凉", "酒泉", "庆阳", "定西", "陇南", "临夏", "甘南"},
			{"青海", "西宁", "海东", "海北", "黄南", "海南", "果洛", "玉树", "海西"},
			{"台湾", "台北", "新北", "桃园", "台中", "台南", "高雄", "基隆", "新竹", "嘉义"},
			{"澳门", "澳门半岛", "氹仔", "路环"},
			{"香港", "香港岛", "九龙", "新界"},
			{"广西", "南宁", "柳州", "桂林", "梧州", "北海", "防城港", "钦州", "贵港", "玉林", "百色", "贺州", "河池", "来宾", "崇左"},
			{"内蒙古", "呼和浩特", "包头", "乌海", "赤峰", "通辽", "鄂尔多斯", "呼伦贝尔", "巴彦淖尔", "乌兰察布", "兴安", "锡林郭勒", "阿拉善"},
			{"宁夏", "银川", "石嘴山", "吴忠", "固原", "中卫"},
			{"西藏", "拉萨", "日喀则", "昌都", "林芝", "山南", "那曲", "阿里"},
			{"新疆", "乌鲁木齐", "克拉玛依", "吐鲁番", "哈密", "昌吉", "博尔塔拉", "巴音郭楞", "阿克苏", "克孜勒苏", "喀什", "和田", "伊犁", "塔城", "阿勒泰", "石河子"},
			{"海外", "美国", "加拿大", "英国", "法国", "德国", "日本", "韩国", "新加坡", "澳大利亚", "其他"},
			{"其他", "其他"}
	};

	/**
	 * The province name from the launching intent; it picks the table row and titles the screen.
	 */
	public String province;
	/**
	 * The logged-in user, read once on create; submitNickname sends its username with the update.
	 */
	public User user;
	public LinearLayout countyContainer;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_category);
		super.onCreate(savedInstanceState);
		// Without a user there is no username to submit, so the screen shows a short notice and
		// closes before it builds anything.
		user = UserManager.getInstance().getUser(context);
		if (user == null) {
			Toast.makeText(context, "未登录", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		province = getIntent().getStringExtra("province");
		// currads is the current area; only a row whose name equals it gets the checked box, and a
		// null value checks none.
		String currads = getIntent().getStringExtra("currads");
		countyContainer = (LinearLayout) findViewById(R.id.actlist_container);

		// The user picture slot is hidden and the navigation button is shown; both lookups are
		// null-checked, so a layout without these views still works.
		ImageView im1 = (ImageView) findViewById(R.id.act_userimg);
		if (im1 != null) im1.setVisibility(View.GONE);
		ImageView im = (ImageView) findViewById(R.id.ibt_nav);
		if (im != null) {
			im.setVisibility(View.VISIBLE);
			im.setOnClickListener(new CountyClickListener(this, 0));
		}
		TextView text = (TextView) findViewById(R.id.act_title);
		if (text != null) text.setText(province);

		// A province missing from the table lists nothing but itself, so it can still be chosen.
		String[] counties = {province, province};
		// The loop reads every row without stopping, but the first-column province names are all
		// different, so at most one row matches.
		for (String[] row : COUNTIES) {
			if (row[0].equals(province)) counties = row;
		}
		CountyClickListener itemClickListener = new CountyClickListener(this, 1);
		// Index 0 holds the province name itself and is skipped: a row of five entries yields four
		// items, and the fallback yields one, the province.
		for (int i = 1; i < counties.length; i++) {
			String county = counties[i];
			RelativeLayout rl = new RelativeLayout(this);
			rl.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			// setPadding takes raw pixels, so this padding does not scale with screen density.
			rl.setPadding(15, 0, 5, 0);
			// CountyClickListener reads the county back from the tag.
			rl.setTag(county);
			rl.setOnClickListener(itemClickListener);
			TextView tv = new TextView(this);
			LayoutParams tvlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			tvlp.addRule(RelativeLayout.CENTER_VERTICAL);
			tv.setLayoutParams(tvlp);
			tv.setText(county);
			tv.setTextColor(getResources().getColor(R.color.weibo_txt_color));
			ImageView imv = new ImageView(this);
			// The box is a plain image at the row's right edge, checked only for the current area;
			// tapping the row does not change it here.
			imv.setImageResource(county.equals(currads) ? R.drawable.cb_checked : R.drawable.cb_unchecked);
			LayoutParams imvlp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			imvlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			imvlp.addRule(RelativeLayout.CENTER_VERTICAL);
			imv.setLayoutParams(imvlp);
			View divider = new View(this);
			// A 4-pixel divider pinned to the bottom of each row separates it from the next.
			LayoutParams llp = new LayoutParams(LayoutParams.MATCH_PARENT, 4);
			llp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			divider.setBackgroundResource(R.drawable.gag_divider);
			divider.setLayoutParams(llp);
			rl.addView(tv);
			rl.addView(imv);
			rl.addView(divider);
			countyContainer.addView(rl);
		}
	}

	/**
	 * Sends area as the user's new area; ResponseHandler kind 3 stores it on the user and closes
	 * the screen once the server accepts it.
	 */
	public final void submitNickname(String area) {
		// While ApiRequestTask sends area with the user's username, a loading dialog shows the
		// progress message; failures go to a ToastErrorCallback of kind 5.
		LoadingTask loadingTask = new LoadingTask(context);
		loadingTask.message = "更新信息提交中...";
		loadingTask.listener = new ApiRequestTask(this, area, UserManager.getInstance(), user.getUsername());
		loadingTask.successCallback = new ResponseHandler(this, area, 3);
		loadingTask.errorCallback = new ToastErrorCallback(5);
		loadingTask.start();
	}
}
