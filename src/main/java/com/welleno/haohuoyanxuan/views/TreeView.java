/*
 * Lays out a tree of User nodes as a pannable, pinch-zoomable canvas of child views. setData walks
 * the TreeModel depth-first, inflating one item view per node and recording a ModelTree per node
 * in pMap, grouped by depth. calcPointXy then positions the levels from the deepest up, centring
 * each parent over its children. calcLine adds one horizontal bar view per parent, spanning its
 * children. onLayout places node views from pPoint and bar views from their view tags, while touch
 * handling scrolls with one finger, animates scale with two, and reports the current gesture mode
 * to the Listener.
 */
package com.welleno.haohuoyanxuan.views;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Scroller;
import android.widget.TextView;

import com.welleno.haohuoyanxuan.R;
import com.welleno.haohuoyanxuan.bean.User;
import com.welleno.haohuoyanxuan.utils.DensityUtils;
import com.welleno.haohuoyanxuan.views.treeview.model.NodeModel;
import com.welleno.haohuoyanxuan.views.treeview.model.TreeModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

/**
 * 创建一颗树
 * 根节点纵坐标为0
 */

public class TreeView extends ViewGroup {
    Random random = new Random();
    Context mContent=null;
    Config config=null;
    /**
     * Maps a depth to the ModelTree records at that depth. calcPointXy and calcLine look levels up
     * as 0 to size()-1, so every depth from the root to the deepest leaf needs an entry, which a
     * connected tree provides. Within a level the records sit left to right in child order.
     */
    private Map<Integer, ArrayList<ModelTree>> pMap = new LinkedHashMap<>();
    /**
     * Maps a user id to the computed top-left pixel position of that node's view; calcPointXy
     * fills it, and calcLine and onLayout read it.
     */
    private Map<Integer,ModelPoint> pPoint= new HashMap<>();
    Listener mListener ;
    volatile boolean isAnimal=false;
    /**
     * Holds one node's layout record: its depth (the root is 0), its parent's id, and its
     * children's ids in model order. childSum is set to the same count as the number of entries in
     * childId.
     */
    public static class ModelTree{
        int id;
        int parentId;
        int level;
        int childSum;
        String serial;

        public String getSerial() {
            return serial;
        }

        public void setSerial(String serial) {
            this.serial = serial;
        }

        ArrayList<Integer> childId = new ArrayList<>();


        public ArrayList<Integer> getChildId() {
            return childId;
        }

        public void setChildId(ArrayList<Integer> childId) {
            this.childId = childId;
        }

        public int getChildSum() {
            return childSum;
        }

        public void setChildSum(int childSum) {
            this.childSum = childSum;
        }

        public int getParentId() {
            return parentId;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }
    }
    /**
     * Top-left corner, in pixels in this view's own coordinates, where a node view is laid out.
     */
    public static class ModelPoint{
        int x;
        int y;

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }
    }
    /**
     * Grid sizes converted from dp to pixels: a column is 100dp wide, a row is 115dp tall, and
     * siblings pushed apart keep a 10dp gap.
     */
    public static class Config{
        int width;//列宽
        int height;//行高
        int padding;//元素填充
        public Config(Context context){
            this.height= DensityUtils.dp2px(context,115);
            this.width=DensityUtils.dp2px(context,100);
            this.padding=DensityUtils.dp2px(context,10);
        }
    }
    /**
     * 用来下用户除了长按之外的手势
     */
    public static final int NONE = 0;

    public static final int PRESS = 1;
    /**
     * 用于区别是滑动还是放大
     */
    private float mFingerSpace;
    public static final int LEFT = 2;

    public static final int RIGHT = 3;

    public static final int UP = 4;

    public static final int DOWN = 5;

    public static final int LONG_PRESS = 6;

    public static final int AMPLIFICATION = 7;

    public static final int NARROW = 8;
    /**
     * 用来判断用户在干什么，放大缩小还是移动
     */
    private int mTouchMode =0;
    public void setListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Takes effect only for a later setData, because positions are computed from config there; the
     * constructor has already installed a default.
     */
    public void setConfig(Config config) {
        this.config = config;
    }

    /**
     * Builds models and node views first, then positions, then bar views; this order matters
     * because calcPointXy needs every ModelTree and calcLine needs every point. Nothing is cleared
     * first, so a second call adds to the views and maps already present.
     */
    public void setData(TreeModel<User> userTreeModel){


        createTree(userTreeModel.getRootNode(),0,0);
        calcPointXy();
        calcLine();
    }

    /**
     * Called from every constructor while config is still null, so the default Config is created
     * here and stays unless setConfig replaces it.
     */
    private void initView(){

        mScroller = new Scroller(mContent);
        mGestureDetector = new GestureDetector(mContent,new MyGestureListener());
        if(config==null){
            config=new Config(mContent);
        }

    }
    /**
     * Adds this node's view before recursing, so views are added in pre-order, but stores its
     * ModelTree only after all its children are done. A node that has children gets fixed text in
     * tv_name.
     */
    public void createTree(NodeModel<User> nodeModel, int level, int i) {
        User user = nodeModel.getValue();

        View v = inflate(mContent, R.layout.item_image_layout, null);
        setView(v,user);
        // onLayout uses this id tag to find the view's point in pPoint.
        v.setTag(R.id.tag_tree_id,user.getId());
        ModelTree modelTree = new ModelTree();
        modelTree.setId(user.getId());
        modelTree.setLevel(level);
        modelTree.setParentId(user.getParentId());
        modelTree.setChildSum(nodeModel.childNodes.size());
        modelTree.setSerial(user.getSerial());
        if(modelTree.getChildSum()>0){
            TextView tvName = (TextView) v.findViewById(R.id.tv_name);
            tvName.setText("fff");
        }
        addView(v);
        ArrayList<Integer> lists = new ArrayList<>();
        for (NodeModel<User> child : nodeModel.childNodes) {
            createTree(child,level + 1,1);
            lists.add(child.getValue().getId());
        }
        modelTree.setChildId(lists);

        // Siblings are visited left to right, so the records at each depth are appended in
        // on-screen order.
        putModel(level,modelTree);
    }

    /**
     * Appends to the list for this depth, creating the list the first time that depth is seen.
     */
    public void putModel(int level,ModelTree modelTree){
        ArrayList<ModelTree> modelTrees=pMap.get(level);
        if(modelTrees==null){
            modelTrees = new ArrayList<ModelTree>();
        }
        modelTrees.add(modelTree);
        pMap.put(level,modelTrees);
    }
    /**
     * 计算每个item的坐标
     */
    public void calcPointXy(){
        // Walks from the deepest level up, so every child already has a point by the time its
        // parent is centred over it.
        for(int j=pMap.size()-1;j>=0;j--){
            Log.i("test","index : "+j);
            ArrayList<ModelTree> models=pMap.get(j);
            int parent = 0;
            for(int i=0;i<models.size();i++){
                int id=models.get(i).getId();
                Log.i("test","DEBUG index:"+j);
                Log.i("test","DEBUG i :"+i);
                Log.i("test","DEBUG id :"+id);
                int level=models.get(i).getLevel();
                int pId=models.get(i).getParentId();
                // A parent sits over its middle child, or over the midpoint of the two middle
                // children when the count is even. For example, three children use index 1, and
                // four children at x 0, 100, 200, 300 put the parent at (100+200)/2 = 150.
                if(models.get(i).getChildSum()!=0){
                    ModelPoint point = new ModelPoint();
                    if(models.get(i).getChildSum()%2==1){
                        ModelPoint mp=pPoint.get(models.get(i).getChildId().get(models.get(i).childSum/2));
                        point.setX(mp.getX());
                        point.setY(config.height*level);
                        pPoint.put(id, point);
                    }else {
                        ModelPoint mp=pPoint.get(models.get(i).getChildId().get(models.get(i).childSum/2>=1?models.get(i).childSum/2-1:0));
                        ModelPoint mp1=pPoint.get(models.get(i).getChildId().get(models.get(i).childSum/2));
                        point.setX((mp.getX()+mp1.getX())/2);
                        point.setY(config.height*level);
                        pPoint.put(id, point);
                    }

                    // 左侧的兄弟节点与当前节点重叠时向左推开
                    for(int t=i;t!=0;t--){
                        ModelPoint mp1=pPoint.get(models.get(t).getId());
                        ModelPoint mp0=pPoint.get(models.get(t-1).getId());
                        // Moves only the neighbour's own point, not its subtree, and stops at the
                        // first sibling that already clears width plus padding. For example, with
                        // width 300, padding 30 and the current node at x 500, a left neighbour at
                        // 400 is moved to 170.
                        if(mp0.getX()>mp1.getX()-config.width-config.padding){
                            mp0.setX(mp1.getX()-config.width-config.padding);
                            pPoint.put(models.get(t-1).getId(), mp0);
                        }else {
                            break;
                        }
                    }
                }else {
                    // Leaves are packed left to right, one column after the previous record in the
                    // level. parent holds the parent id of the last leaf seen in this level, and a
                    // change of parent adds 10 extra pixels, with a stored parent of 0 counting as
                    // no previous leaf. For example, leaves with parents 5, 5, 7 and a width of
                    // 300 get x 0, 300 and 610.
                    int padding=0;
                    if(pId!=parent&&parent!=0){
                        padding=10;
                    }
                    parent=pId;
                    ModelPoint point = new ModelPoint();
                    point.setX(i==0?padding:pPoint.get(models.get(i-1).getId()).getX()+config.width+padding);
                    point.setY(config.height*level);
                    pPoint.put(id, point);
                }
            }
        }
    }

    /**
     * 通过父节点关系计算线
     */
    public void calcLine(){
        for(int j=pMap.size()-1;j>=0;j--){
            Log.i("test","index : "+j);
            ArrayList<ModelTree> models=pMap.get(j);
            for(int i=0;i<models.size();i++){
                // Each parent gets one bar 10 pixels tall. It starts at its first child's top-left
                // corner and is wide enough to reach the right edge of its last child; children at
                // x 0 and 600 with width 300 give a 900-pixel bar.
                if(models.get(i).getChildSum()!=0){
                    // startX and endX hold the first and last child ids, which are used as keys
                    // into pPoint.
                    int startX=models.get(i).getChildId().get(0);
                    int endX=models.get(i).getChildId().get(models.get(i).getChildSum()-1);
                    View v = inflate(mContent, R.layout.item_tree_line, null);
                    v.setTag(R.id.tag_tree_height,10);
                    v.setTag(R.id.tag_tree_width, pPoint.get(endX).getX() - pPoint.get(startX).getX()+config.width);
                    v.setTag(R.id.tag_tree_x,pPoint.get(startX).getX());
                    v.setTag(R.id.tag_tree_y,pPoint.get(startX).getY());
                    // This type tag makes onLayout treat the child as a bar rather than a node.
                    v.setTag(R.id.tag_tree_type,"line");
                    addView(v);
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        Log.e("test", "onLayout: " + count);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if(child.getTag(R.id.tag_tree_type)==null){
                int cW = child.getMeasuredWidth();
                int cH = child.getMeasuredHeight();
                ModelPoint modelPoint = pPoint.get(child.getTag(R.id.tag_tree_id));
                Log.i("test","null id = "+child.getTag(R.id.tag_tree_id));

                if(modelPoint==null){
                    Log.i("test","ff");
                }
                int leftChild = modelPoint.getX();
                int topChild = modelPoint.getY();
                child.layout(leftChild, topChild, leftChild + cW, topChild + cH);
            }else {
                int cW = (int) child.getTag(R.id.tag_tree_width);
                int cH = (int) child.getTag(R.id.tag_tree_height);
                int leftChild = (int) child.getTag(R.id.tag_tree_x);
                int topChild = (int) child.getTag(R.id.tag_tree_y);
                child.layout(leftChild , topChild , leftChild + cW, topChild + cH);
            }

        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getChildCount();
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY:
                Log.i("test", "MeasureSpec.EXACTLY");
                break;
            case MeasureSpec.AT_MOST:
                Log.i("test", "MeasureSpec.AT_MOST");

                break;
            case MeasureSpec.UNSPECIFIED:
                Log.i("test", "MeasureSpec.UNSPECIFIED");

                break;
        }
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
        }

    }
    /**
     * Shows only the serial; tv_name is set separately in createTree.
     */
    public void setView(View v,User user){
        TextView tvName = (TextView) v.findViewById(R.id.tv_serial);
        tvName.setText(user.getSerial());
    }

    public TreeView(Context context) {
        super(context);
        mContent=context;
        initView();
    }

    public TreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContent=context;
        initView();
    }

    public TreeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContent=context;
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TreeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContent=context;
        initView();
    }

    private Scroller mScroller;

    private float mStartX;
    private float mStartY;

    private VelocityTracker mVelocityTracker;

    private GestureDetector mGestureDetector;

    private long mStartTime;



    private int curScreen;

    /**
     * Minimum change in finger spacing, in pixels, before a pinch starts a new scale animation.
     */
    private static final float MIN_MOVE_DISTANCE = 15f;
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                //处理长按手势和点按
                mGestureDetector.onTouchEvent(event);
                mTouchMode = PRESS;
                //更新旧坐标
                mStartX = event.getX();
                mStartY = event.getY();
                Log.i("test", "x:y," + mStartX + "," + mStartY);
                //记录用户按下的时间
                mStartTime = System.currentTimeMillis();
                //初始化与其他点的距离
                mFingerSpace = 0;
                if (mListener != null) {
                    mListener.getMode(mTouchMode);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting any one finger ends the gesture mode, even while other fingers stay
                // down.
                mTouchMode = NONE;
                if (mListener != null) {
                    mListener.getMode(mTouchMode);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                //处理放大缩小和移动手势
                getGestures(event);
                if (mListener != null) {
                    mListener.getMode(mTouchMode);
                }
                break;
        }
        return true;
    }

    /**
     * With two or more fingers, the first move only records their spacing and then falls through
     * to panning; later moves compare against that spacing and return before panning. With one
     * finger, the view scrolls by how far the first pointer moved since the last event.
     */
    private void getGestures(MotionEvent event) {
        Log.i("test", "count:" + event.getPointerCount());
        //判断用户触摸点的个数
        if (event.getPointerCount() >= 2) {
            //计算出两点x,y的坐标距离
            float disX = event.getX(0) - event.getX(1);
            float disY = event.getY(0) - event.getY(1);
            //计算出两点之间的距离
            float space = ((float) Math.sqrt(disX * disX + disY * disY));
            //第一次计算两点之间的距离的时候直接将两点之间的距离赋值给mFingerSpace
            if (mFingerSpace != 0) {
                //减去上一次两点之间的距离得到这次滑动变化的值
                float fingerSpacingChange = space - mFingerSpace;
                //判断这次移动的长度是否大于我们规定的触发缩放的最小长度
                if (Math.abs(fingerSpacingChange) > MIN_MOVE_DISTANCE) {
                    // 以两触点的中点设置缩放中心

                    this.setPivotX((event.getX(0) + event.getX(1)) / 2);
                    this.setPivotY((event.getY(0) + event.getY(1)) / 2);
                    //scale 为我们每次移动需要缩小或者放大的倍数
                    float scale = space / mFingerSpace;

                    //模式改为放大或缩小
                    if (scale > 1) {
                        scale *= 1.5f;
                        mTouchMode = AMPLIFICATION;
                    } else {
                        scale *= 0.6666667f;
                        mTouchMode = NARROW;
                    }
                        // Both animations start from the current scaleX and run for 500 ms, so a
                        // pinch step that fires mid-animation starts from the scale reached at
                        // that moment.
                        ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "scaleX",
                                getScaleX(), getScaleX() * scale).setDuration(500);
                        ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "scaleY",
                                getScaleX(), getScaleX() * scale).setDuration(500);

                        animatorX.start();
                        animatorY.start();

                    mStartTime = System.currentTimeMillis();
                    mStartX = event.getX();
                    mStartY = event.getY();
                    // The spacing is updated only when a step fires, so small changes add up until
                    // they pass MIN_MOVE_DISTANCE.
                    mFingerSpace = space;
                }
                return;
            }
            //没有滑动过的就直接把两指间的距离存起来
            mFingerSpace = space;
        }
        //处理移动
        Log.i("test", "off:" + event.getX() + "," + event.getY());
        float xOff = Math.abs(event.getX() - mStartX);
        float yOff = Math.abs(event.getY() - mStartY);
        // A jump over 100px on either axis is dropped without scrolling, and the start point moves to the new position.
        if (xOff > 100 | yOff > 100) {
            mStartX = event.getX();
            mStartY = event.getY();
            return;
        } else {
            // Scrolling by start minus current makes the content follow the finger: dragging 20
            // pixels right scrolls by -20 on x.
            scrollBy((int) (mStartX - event.getX()), (int) (mStartY - event.getY()));
            mStartX = event.getX();
            mStartY = event.getY();
        }
    }

    /**
     * A long press is reported only when the view is not in a zoom mode.
     */
    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            super.onLongPress(e);
            if (mTouchMode != AMPLIFICATION && mTouchMode != NARROW) {
                mTouchMode = LONG_PRESS;
                if (mListener != null) {
                    mListener.getMode(mTouchMode);
                }
            }
        }
    }


    /**
     * Receives the mode constant after each handled touch event and on a long press.
     */
    interface Listener{
        void getMode(int mode);
    }
}
