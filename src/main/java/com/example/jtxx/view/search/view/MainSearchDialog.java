/*
 * Hosts a search box above a frame that shows one panel at a time: a history panel by default, or
 * a product, shop, circle or user result panel. Every switch goes through changeFrame, which
 * clears the frame, hands the keyword to the chosen panel, mirrors it into the box and hides the
 * keyboard. Panels call back with a keyword and a panel number, a keyboard submit opens the
 * product panel, and emptying the box returns to history. Submitted keywords and keywords from the
 * default panel are kept as a comma-joined list in shared preferences.
 */
package com.example.jtxx.view.search.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.jtxx.R;
import com.example.jtxx.enums.IContants;
import com.example.jtxx.util.SharedPreferenceUtil;

public class MainSearchDialog extends Dialog {
    private Context context;
    private TextView tv_cancle;
    private EditText et_search;
    private FrameLayout fl_search;
    /**
     * All five panels are built once in initView and reused on every switch, so each keeps its own
     * page, list and, for products, sort order between visits.
     */
    private DefSearchView defSearchView;
    private ProductSearchView productSearchView;
    private ShopSearchView shopSearchView;
    private CircleSearchView circleSearchView;
    private UserSearchView userSearchView;
    private FrameLayout.LayoutParams tparams;

    private View contentView;


    public MainSearchDialog(Context context) {
        super(context, R.style.myDialogTheme);
        this.context = context;
    }

    /**
     * setContentView must run before initView, or its findViewById calls would find none of the
     * layout's views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_main_search);

        initView();
        initListener();
    }

    private void initView() {
        tv_cancle = findViewById(R.id.tv_cancle);
        et_search = findViewById(R.id.et_search);
        fl_search = findViewById(R.id.fl_search);

        // Only the default panel's callback also records the keyword in history; the result
        // panels' callbacks just switch panels, so moving between tabs adds no history entries.
        defSearchView = new DefSearchView(context, new DefSearchView.OnChangerListener() {
            @Override
            public void onChange(String searchText, int searchType) {
                changeFrame(searchText, searchType);
                addSearchText(searchText);
            }
        });
        productSearchView = new ProductSearchView(context, new ProductSearchView.OnChangerListener() {
            @Override
            public void onChange(String searchText, int searchType) {
                changeFrame(searchText, searchType);
            }
        });
        shopSearchView = new ShopSearchView(context, new ShopSearchView.OnChangerListener() {
            @Override
            public void onChange(String searchText, int searchType) {
                changeFrame(searchText, searchType);
            }
        });
        circleSearchView = new CircleSearchView(context, new CircleSearchView.OnChangerListener() {
            @Override
            public void onChange(String searchText, int searchType) {
                changeFrame(searchText, searchType);
            }
        });
        userSearchView = new UserSearchView(context, new UserSearchView.OnChangerListener() {
            @Override
            public void onChange(String searchText, int searchType) {
                changeFrame(searchText, searchType);
            }
        });

        //默认加载搜索历史记录
        tparams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // The history panel is added directly rather than through changeFrame, so
        // initSearchHistoryView is not called and the keyboard is not hidden here.
        fl_search.addView(defSearchView,tparams);

        //显示软键盘
        et_search.setFocusable(true);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et_search, InputMethodManager.SHOW_FORCED);
    }

    private void initListener() {
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles the search key and IME_NULL, which a hardware Enter delivers; other
                // actions return false so default handling still runs.
                boolean hasAction = false;
                //处理事件
                if(actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL){
                    String searchInfos = et_search.getText().toString().trim();
                    if(!searchInfos.equals("") && searchInfos != null){
                        // History is written first; changeFrame with 1 then starts the product
                        // request and writes the same trimmed text back into the box.
                        addSearchText(searchInfos);
                        //show view
                        changeFrame(searchInfos, 1);
                        hasAction = true;
                    }else{
                        Toast.makeText(context, "请输入搜索关键字", Toast.LENGTH_LONG).show();
                    }
                }
                return hasAction;
            }
        });
        //输入框文字变化监听
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including changeFrame's own setText; a non-empty keyword set
                // there passes through, and only an empty box resets to history.
                if(TextUtils.isEmpty(et_search.getText().toString())){
                    changeFrame("", 0);
                }
            }
        });
    }

    /**
     * History is one comma-joined string, newest last. Example: stored "a,b,c," splits to a, b, c
     * because split drops the trailing empty part; adding b finds it at 1, rebuilds "a,c," and
     * appends to give "a,c,b,".
     */
    private void addSearchText(String searchText) {
        //本地加入搜索词
        SharedPreferenceUtil sharedPreferenceUtil = SharedPreferenceUtil.getInstance(context);
        String [] strs = sharedPreferenceUtil.getStringValue(IContants.SEARCH_HISTORY).split(",");
        int index = -1;
        // With ten or more stored entries, entry 0, the oldest, is skipped by both loops and so
        // dropped; ten entries plus one new keyword write back ten.
        int startIndex = strs.length < 10 ? 0 : 1;
        for(int i=startIndex;i<strs.length;i++){
            if(strs[i].equals(searchText)){
                index = i;
                break;
            }
        }
        StringBuffer stringBuffer = new StringBuffer();
        for(int i=startIndex;i<strs.length;i++){
            if(i != index){
                stringBuffer.append(strs[i]).append(",");
            }
        }
        // The new keyword always goes last with a trailing comma, the format the next split reads.
        stringBuffer.append(searchText).append(",");
        sharedPreferenceUtil.setStringValue(IContants.SEARCH_HISTORY, stringBuffer.toString());
    }

    /**
     * Numbers follow the panels' callback contract: 0 history, 1 product, 2 shop, 3 circle, 4
     * user; any other value leaves the frame empty but still hides the keyboard.
     */
    private void changeFrame(String searchText, int searchType) {
        fl_search.removeAllViews();
        switch (searchType){
            case 0:
                // Reloads history so keywords added since the panel was last shown appear.
                defSearchView.initSearchHistoryView();
                fl_search.addView(defSearchView, tparams);
                break;
            case 1:
                // setSearchText starts the panel's page-1 request before it is attached; setText
                // then fires the text watcher, which ignores a non-empty keyword.
                productSearchView.setSearchText(searchText);
                et_search.setText(searchText);
                fl_search.addView(productSearchView, tparams);
                break;
            case 2:
                shopSearchView.setSearchText(searchText);
                et_search.setText(searchText);
                fl_search.addView(shopSearchView, tparams);
                break;
            case 3:
                circleSearchView.setSearchText(searchText);
                et_search.setText(searchText);
                fl_search.addView(circleSearchView, tparams);
                break;
            case 4:
                userSearchView.setSearchText(searchText);
                et_search.setText(searchText);
                fl_search.addView(userSearchView, tparams);
                break;
        }

        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_search.getWindowToken(),0);
    }
}
