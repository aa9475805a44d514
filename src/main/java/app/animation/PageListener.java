package app.animation;

/*
 * 监听器  页面改变监听器
 */
public interface PageListener {

    /**
     页面选中时回调。
     @param index 选中的页面位置*/
    public void onPageSelected(int index);

    /**
     *滚动。*/
    public void onPageScrolled(float offset);

}
