/*
 * Builds a fixed table of six groups of categories, each a classData wrapping a list of Datas that
 * pairs a display label with an id string. All the work happens in an instance initializer, so
 * every new ClassifitionData gets its own freshly built lists. Callers read the public ll list,
 * whose order is the insertion order below. Ids are strings and are not in numeric order inside a
 * group; for example, the second group runs 2, 12 through 19, then 44 and 45.
 */
package com.mivitra.map.entity;

import java.util.ArrayList;
import java.util.List;

public class ClassifitionData {

	/**
	 * Holds six classData entries, each built from ten Datas; the field is public and mutable, so
	 * callers can change the shared table.
	 */
	public List<classData> ll;
	{
		ll =new ArrayList<classData>();
		
		List<Datas> datas =new ArrayList<Datas>();
		// Reused for each of the six groups; it is reassigned after each add, so it only ever
		// holds the group currently being built.
		classData cl =null;
		datas.add(new Datas("美食","1"));
		datas.add(new Datas("中餐","4"));
		datas.add(new Datas("火锅","5"));
		datas.add(new Datas("海鲜","7"));
		datas.add(new Datas("西餐","6"));
		datas.add(new Datas("自助餐","8"));
		datas.add(new Datas("烧烤烤肉","9"));
		datas.add(new Datas("香锅烤鱼","10"));
		datas.add(new Datas("小吃快餐","11"));
		datas.add(new Datas("蛋糕","26"));
		cl =new classData(datas);
		ll.add(cl);

		// A new list is required before each group, because classData receives the list itself;
		// adding to the old one would mix two groups' entries.
		datas =new ArrayList<Datas>();
		datas.add(new Datas("酒店","2"));
		datas.add(new Datas("豪华酒店","12"));
		datas.add(new Datas("快捷酒店","13"));
		datas.add(new Datas("度假村","14"));
		datas.add(new Datas("招待所","15"));
		datas.add(new Datas("农家院","16"));
		datas.add(new Datas("客栈","17"));
		datas.add(new Datas("公寓酒店","19"));
		datas.add(new Datas("主题酒店","44"));
		datas.add(new Datas("钟点房","45"));
		cl =new classData(datas);
		ll.add(cl);
		
		datas =new ArrayList<Datas>();
		datas.add(new Datas("休闲娱乐","21"));
		datas.add(new Datas("电影院","22"));
		datas.add(new Datas("KTV","23"));
		datas.add(new Datas("咖啡厅","24"));
		datas.add(new Datas("酒吧","47"));
		datas.add(new Datas("足疗按摩","48"));
		datas.add(new Datas("水上世界","49"));
		datas.add(new Datas("运动健身","52"));
		datas.add(new Datas("洗浴汗蒸","50"));
		datas.add(new Datas("景点门票","54"));
		cl =new classData(datas);
		ll.add(cl);
		
		datas =new ArrayList<Datas>();
		datas.add(new Datas("生活服务","65"));
		datas.add(new Datas("超市","229"));
		datas.add(new Datas("药店","230"));
		datas.add(new Datas("医院","231"));
		datas.add(new Datas("学校","232"));
		datas.add(new Datas("银行","233"));
		datas.add(new Datas("书店","61"));
		datas.add(new Datas("警局","235"));
		datas.add(new Datas("厕所","236"));
		datas.add(new Datas("ATM","237"));
		cl =new classData(datas);
		ll.add(cl);
		
		datas =new ArrayList<Datas>();
		datas.add(new Datas("交通设施","238"));
		datas.add(new Datas("公交","240"));
		datas.add(new Datas("汽修厂","241"));
		datas.add(new Datas("加油站","242"));
		datas.add(new Datas("4S店","243"));
		datas.add(new Datas("鲜花婚庆","83"));
		datas.add(new Datas("机场","245"));
		datas.add(new Datas("汽车站","246"));
		datas.add(new Datas("停车场","247"));
		datas.add(new Datas("火车站","248"));
		cl =new classData(datas);
		ll.add(cl);
		
		datas =new ArrayList<Datas>();
		datas.add(new Datas("其它","239"));
		datas.add(new Datas("婚纱摄影","249"));
		datas.add(new Datas("美容美体","102"));
		datas.add(new Datas("瑜伽舞蹈","104"));
		datas.add(new Datas("旅游","252"));
		datas.add(new Datas("房产","253"));
		datas.add(new Datas("珠宝","254"));
		datas.add(new Datas("金融","255"));
		datas.add(new Datas("古玩城","256"));
		datas.add(new Datas("中介","257"));
		cl =new classData(datas);
		ll.add(cl);
	}
}
