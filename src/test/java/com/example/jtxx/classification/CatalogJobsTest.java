/*
 * Runs catalogue jobs through the app's screens against the stub server: the category and shop
 * fragments hosted in a bare FragmentActivity, the shop, brand and product screens, the SKU pop,
 * the search dialog and the share sheet. The server starts once per class, and every test begins
 * logged in as account 1. The helpers run the main looper's queued work with idle or until. They
 * also lay RecyclerViews out by hand so that each data row has a view holder. first and count skip
 * LRecyclerViewAdapter positions that isInner rejects, such as the refresh header. Tests tap rows
 * and then check the next intent, toasts, joined texts from texts or shown, or rows in the
 * server's bag table.
 */
package com.example.jtxx.classification;

import static com.example.jtxx.TestServer.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.jtxx.MainActivity;
import com.example.jtxx.MyApplication;
import com.example.jtxx.R;
import com.example.jtxx.TestServer;
import com.example.jtxx.circle.activity.CircleContentDatailsActivity;
import com.example.jtxx.circle.activity.QuestionDetailsActivity;
import com.example.jtxx.circle.bean.QuestionBean;
import com.example.jtxx.classification.activity.BrandsDetailActivity;
import com.example.jtxx.classification.activity.ShopDetailActivity;
import com.example.jtxx.classification.fragment.ClassificationProduckFragment;
import com.example.jtxx.classification.fragment.ClassificationProductDetailFragment;
import com.example.jtxx.classification.fragment.ClassificationShopFragment;
import com.example.jtxx.enums.IContants;
import com.example.jtxx.login.acitivity.LoginActivity;
import com.example.jtxx.login.bean.LoginBean;
import com.example.jtxx.product.activity.ProductDetailActivity;
import com.example.jtxx.product.activity.ProductListActivity;
import com.example.jtxx.shoppingbag.activity.ConfirmOrderActivity;
import com.example.jtxx.shoppingbag.activity.ShoppingBagActivity;
import com.example.jtxx.shoppingbag.bean.ShoppingBagBean;
import com.example.jtxx.util.SharedPreferenceUtil;
import com.example.jtxx.view.FlowLayout;
import com.example.jtxx.view.search.view.MainSearchDialog;
import com.example.jtxx.view.share.ShareDialog;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Catalogue jobs through the app's screens against the stand-in: categories, shops, brand, product, SKU, search, share. */
@RunWith(RobolectricTestRunner.class)
public class CatalogJobsTest {
    /**
     * One server for all tests of the class, so bag rows and claims made in one test remain for
     * later ones.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() {
        server = TestServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void login() {
        // Runs before each test; account 1 is the owner later checked on bag rows.
        MyApplication.setUser(new Gson().fromJson("{\"result\":{\"account\":{\"accountId\":1}}}", LoginBean.class));
    }

    static void until(BooleanSupplier done) {
        TestServer.idleUntil(done);
    }

    static void idle() {
        // Runs the tasks already queued on the main looper, so work posted by a click finishes
        // before the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Adapter position of the first data row (LRecyclerView adds a refresh header, CommonHeaders...). */
    static int first(RecyclerView.Adapter<?> a) {
        int p = 0;
        // For an LRecyclerViewAdapter this steps past positions that isInner rejects; with one
        // refresh header it returns 1, and any other adapter gives 0.
        while (a instanceof LRecyclerViewAdapter && p < a.getItemCount() && !((LRecyclerViewAdapter) a).isInner(p)) {
            p++;
        }
        return p;
    }

    /** Number of data rows of a list. */
    static int count(View list) {
        RecyclerView.Adapter<?> a = ((RecyclerView) list).getAdapter();
        int n = 0;
        for (int p = 0; a != null && p < a.getItemCount(); p++) {
            // Counts only inner positions, so for a header, three rows and a footer it gives 3; a
            // missing adapter gives 0.
            n += !(a instanceof LRecyclerViewAdapter) || ((LRecyclerViewAdapter) a).isInner(p) ? 1 : 0;
        }
        return n;
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Every TextView text under a view, joined, so a row can be checked by content. */
    static String texts(View v) {
        // Each TextView, including subclasses such as buttons and edit boxes, adds its text and a
        // "|", in depth-first order; for example a panel with three labels gives "女装|上衣|裙装|".
        if (v instanceof TextView) {
            return text(v) + "|";
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    /** The texts under a view once every list in it is laid out. */
    static String shown(View v) {
        // Laying out each non-empty list through row(v, 0) creates its row views, so texts
        // afterwards sees their contents as well.
        if (v instanceof RecyclerView && count(v) > 0) {
            row(v, 0);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            shown(((ViewGroup) v).getChildAt(i));
        }
        return texts(v);
    }

    static <T extends Activity> T start(Class<T> c, Intent intent) {
        // setup and visible attach and measure the views, and the idle that follows runs whatever
        // onCreate posted.
        T a = Robolectric.buildActivity(c, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    static FragmentActivity host(Fragment f) {
        FragmentActivity a = start(FragmentActivity.class, new Intent());
        // commitNow attaches the fragment synchronously, so its views can be found as soon as host
        // returns.
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return a;
    }

    /** The view of data row i, the list laid out tall enough to hold every row. */
    static View row(View list, int i) {
        RecyclerView rv = (RecyclerView) list;
        // The list is 480 wide and may grow up to 20000 high, so it binds every row instead of
        // only the first screenful.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 480, rv.getMeasuredHeight());
        // The data index is shifted by first; with one header, data row 1 is adapter position 2.
        return rv.findViewHolderForAdapterPosition(first(rv.getAdapter()) + i).itemView;
    }

    /** Clicks the view id inside data row i (0: the row itself) and runs what it posted. */
    static void tap(View list, int i, int id) {
        View row = row(list, i);
        (id == 0 ? row : row.findViewById(id)).performClick();
        idle();
    }

    static int rowWith(View list, String text) {
        // Looks for the first data row whose joined texts contain the text, and fails the test if
        // none does.
        for (int i = 0; i < count(list); i++) {
            if (texts(row(list, i)).contains(text)) {
                return i;
            }
        }
        throw new AssertionError(text + " not listed");
    }

    static Map<String, Object> bagRow(long groupId) {
        // Reads the server's live table, not a copy.
        for (Map<String, Object> row : server.db.table("bag")) {
            // Comparing the JSON form with the id's digits works whatever boxed number type the
            // table stores, as long as it serializes as plain digits.
            if (StubServer.GSON.toJson(row.get("shopGoodsSkuGroupId")).equals(groupId + "")) {
                return row;
            }
        }
        return null;
    }

    @Test
    public void categoriesOnTwoLevelsOpenAProductList() {
        FragmentActivity a = host(new ClassificationProduckFragment());
        // The left list must hold its two top-level categories before the first category's panel
        // is read.
        until(() -> a.findViewById(R.id.rv_produckTypes) != null && count(a.findViewById(R.id.rv_produckTypes)) == 2);
        assertEquals("女装", text(a.findViewById(R.id.tv_name)));
        assertEquals("女装|上衣|裙装|", texts(a.findViewById(R.id.rl_content_produce_detail)));
        // Tapping the second top-level entry swaps the right panel over to that category's
        // subcategories.
        tap(a.findViewById(R.id.rv_producks), 1, R.id.but_text);
        until(() -> texts(a.findViewById(R.id.rl_content_produce_detail)).contains("配饰|包袋|首饰|"));
        ClassificationProductDetailFragment second = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Keeps the last visible detail fragment, which is the one that panel now shows.
            second = f instanceof ClassificationProductDetailFragment && f.isVisible() ? (ClassificationProductDetailFragment) f : second;
        }
        tap(second.getView().findViewById(R.id.rv_produckTypes), 1, 0);
        Intent list = next(a, ProductListActivity.class);
        assertEquals("配饰", list.getStringExtra("title"));
        // The list screen gets the parent's title and the index of the tapped subcategory.
        assertEquals(1, list.getIntExtra("position", -1));

        ProductListActivity p = start(ProductListActivity.class, list);
        assertEquals("包袋", ((TabLayout) p.findViewById(R.id.tab_layout)).getTabAt(0).getText().toString());
        // The pager starts on the tapped subcategory's page, index 1, and its tabs name each
        // subcategory.
        assertEquals(1, ((ViewPager) p.findViewById(R.id.mViewPager)).getCurrentItem());
        until(() -> shown(p.findViewById(R.id.mViewPager)).contains("珍珠项链"));
        assertTrue(shown(p.findViewById(R.id.mViewPager)).contains("银杏耳环"));
    }

    @Test
    public void shopsByCollectionOpenAShop() {
        FragmentActivity a = host(new ClassificationShopFragment());
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        // Waits for three collection tabs and at least two shop rows.
        until(() -> tabs.getTabCount() == 3 && count(a.findViewById(R.id.recycler)) >= 2);
        assertEquals("设计师店", tabs.getTabAt(1).getText().toString());
        View shops = a.findViewById(R.id.recycler);
        tap(shops, rowWith(shops, "木石手作"), R.id.card_content);
        Intent shop = next(a, ShopDetailActivity.class);
        assertEquals(2102, shop.getLongExtra("id", 0));
        assertEquals("木石手作", shop.getStringExtra("name"));
        // After the user is cleared, the same shop tap must lead to the login screen instead.
        MyApplication.setUser(null);
        tap(shops, 0, R.id.card_content);
        next(a, LoginActivity.class);
    }

    @Test
    public void shopHeaderFollowTabsCouponsAndShare() {
        ShopDetailActivity a = start(ShopDetailActivity.class, new Intent().putExtra("id", 2101L));
        TextView fans = a.findViewById(R.id.tv_fanceCount);
        // The fan count must read 0 before the first follow tap so that the 0, 1, 0 sequence can
        // be checked.
        until(() -> text(fans).equals("粉丝 0"));
        assertEquals("云裳工作室", text(a.findViewById(R.id.tv_name)));
        a.findViewById(R.id.tv_guanzhu).performClick();
        until(() -> text(fans).equals("粉丝 1"));
        assertEquals("已关注", text(a.findViewById(R.id.tv_guanzhu)));
        a.findViewById(R.id.tv_guanzhu).performClick();
        until(() -> text(fans).equals("粉丝 0"));

        ViewPager pager = a.findViewById(R.id.mViewPager);
        // The shop pager has four pages; they are checked in order below.
        assertEquals(4, pager.getAdapter().getCount());
        until(() -> shown(pager).contains("真丝衬衫"));
        pager.setCurrentItem(1);
        until(() -> a.findViewById(R.id.rv_discountCard) != null && count(a.findViewById(R.id.rv_discountCard)) == 2
                && count(a.findViewById(R.id.rv_logo)) == 2);
        tap(a.findViewById(R.id.rv_discountCard), 0, 0);
        // The first claim of coupon 0 succeeds and the second is refused, so one account can claim
        // a coupon only once.
        until(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        tap(a.findViewById(R.id.rv_discountCard), 0, 0);
        until(() -> "领取失败".equals(ShadowToast.getTextOfLatestToast()));
        tap(a.findViewById(R.id.rv_logo), 1, 0);
        // Logo row 1 on the second page opens brand 2202.
        assertEquals(2202, next(a, BrandsDetailActivity.class).getLongExtra("brandId", 0));
        pager.setCurrentItem(2);
        until(() -> shown(pager).contains("林青") && shown(pager).contains("商品 7"));
        pager.setCurrentItem(3);
        until(() -> shown(pager).contains("棉麻半身裙通勤搭配"));

        a.findViewById(R.id.ll_other).performClick();
        ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
        tap(share.findViewById(R.id.rv_shareType), 1, 0);
        // Success means both the success toast and the share sheet being dismissed.
        until(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()) && !share.isShowing());
    }

    /** Opens the share sheet with the title bar's info button and shares to the given target. */
    static void share(Activity a, int target, String reported) {
        // rl_info in the title bar opens the sheet; target is a row index in its list of share
        // targets.
        a.findViewById(R.id.rl_info).performClick();
        ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
        tap(share.findViewById(R.id.rv_shareType), target, 0);
        until(() -> reported.equals(ShadowToast.getTextOfLatestToast()) && !share.isShowing());
    }

    @Test
    public void shareAPostAndAQuestion() {
        CircleContentDatailsActivity post = start(CircleContentDatailsActivity.class, new Intent().putExtra("circleContentId", 2851L));
        until(() -> shown(post.getWindow().getDecorView()).contains("云裳新款真丝衬衫上身"));
        share(post, 0, "分享成功");
        // The question screen takes a QuestionBean.ResultBean as a Serializable extra named data;
        // share target 3 reports a different toast.
        QuestionBean.ResultBean q = new Gson().fromJson("{\"id\":7,\"nickName\":\"林小雨\",\"content\":\"真丝怎么洗\"}", QuestionBean.ResultBean.class);
        share(start(QuestionDetailsActivity.class, new Intent().putExtra("data", q)), 3, "分享完成");
    }

    @Test
    public void brandShowsItsGoods() {
        BrandsDetailActivity a = start(BrandsDetailActivity.class, new Intent().putExtra("brandId", 2203L));
        // The brand name is loaded asynchronously, so the test waits for it before switching the
        // pager.
        until(() -> text(a.findViewById(R.id.name)).equals("木石"));
        ViewPager pager = a.findViewById(R.id.id_stickynavlayout_viewpager);
        pager.setCurrentItem(1);
        // Page 1 of the brand pager lists that brand's goods.
        until(() -> shown(pager).contains("手作托特包") && shown(pager).contains("珍珠项链"));
    }

    static ProductDetailActivity product(long id) {
        ProductDetailActivity a = start(ProductDetailActivity.class, new Intent().putExtra("productID", id));
        // An empty shop name means the product detail has not loaded yet.
        until(() -> !text(a.findViewById(R.id.tv_shopName)).isEmpty());
        return a;
    }

    static View openPop(ProductDetailActivity a, int button) {
        a.findViewById(button).performClick();
        // The pop opened by the button is found as the latest PopupWindow of the application.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        return pop.getContentView();
    }

    /** Taps the value chip of a spec row in the open pop. */
    static void chip(View pop, int spec, int value) {
        ((FlowLayout) row(pop.findViewById(R.id.rv_speci), spec).findViewById(R.id.fl_specis)).getChildAt(value).performClick();
        idle();
    }

    @Test
    public void productDetailShowsGoodsAndClaimsACoupon() {
        ProductDetailActivity a = product(2404);
        assertTrue(text(a.findViewById(R.id.tv_name)).contains("真丝连衣裙"));
        assertEquals("￥599.00", text(a.findViewById(R.id.tv_price)));
        // With no spec chosen, the notice names both spec rows.
        assertEquals("请选择 颜色 尺码", text(a.findViewById(R.id.tv_notice)));
        a.findViewById(R.id.certificate).performClick();
        until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView) != null);
        View coupons = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        assertEquals(2, count(coupons));   // the expired coupon is left out
        // Claims the second listed coupon through its own button rather than the row.
        tap(coupons, 1, R.id.tv_getCoupon);
        until(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void skuChosenAndAddedToTheBag() {
        ProductDetailActivity a = product(2401);
        View pop = openPop(a, R.id.but_addShopCar);
        chip(pop, 0, 0);
        pop.findViewById(R.id.but_addShopCar).performClick();
        idle();
        // The quantity starts at 1, so two plus taps give the buySum of 3 checked below.
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());   // one spec still has no value
        chip(pop, 1, 1);                                                   // 白 / M
        assertEquals("库存6件", text(pop.findViewById(R.id.tv_count)));
        assertEquals("￥409.00", text(pop.findViewById(R.id.tv_price)));
        pop.findViewById(R.id.tv_plus).performClick();
        pop.findViewById(R.id.tv_plus).performClick();
        pop.findViewById(R.id.but_addShopCar).performClick();
        until(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> row = bagRow(2602);
        // The bag row for group 2602 holds quantity 3 and belongs to account 1, set by login.
        assertEquals("3", StubServer.GSON.toJson(row.get("buySum")));
        assertEquals("1", String.valueOf(row.get("accountId")));
        a.findViewById(R.id.img_shopBag).performClick();
        ShoppingBagActivity bag = start(ShoppingBagActivity.class, next(a, ShoppingBagActivity.class));
        until(() -> shown(bag.getWindow().getDecorView()).contains("真丝衬衫|"));
        // The bag shows each chosen spec as "name:value" followed by a newline.
        assertTrue(shown(bag.getWindow().getDecorView()).contains("颜色:白\n尺码:M\n|"));
        assertTrue(shown(bag.getWindow().getDecorView()).contains("|3|"));
    }

    @Test
    public void plusStopsAtTheChosenGroupsStock() {
        View pop = openPop(product(2401), R.id.but_addShopCar);
        chip(pop, 0, 0);
        chip(pop, 1, 0);                                                   // 白 / S: 5 in stock
        for (int i = 0; i < 6; i++) {
            pop.findViewById(R.id.tv_plus).performClick();
        }
        // Starting from 1, six plus taps stop at the group's stock of 5.
        assertEquals("5", text(pop.findViewById(R.id.tv_countSelcect)));
    }

    @Test
    public void customizedGoodsUseTheirOwnPopToFillTheBag() {
        ProductDetailActivity a = product(2408);
        // This product's specs open through ll_chooseSpecis, and each spec row has its own image
        // list, rv_specidetail.
        View pop = openPop(a, R.id.ll_chooseSpecis);
        for (int spec = 0; spec < 2; spec++) {
            // Picks entry 1 in each of the two spec rows.
            tap(row(pop.findViewById(R.id.rv_speci), spec).findViewById(R.id.rv_specidetail), 1, R.id.img_specis);
        }
        assertEquals("库存9件", text(pop.findViewById(R.id.tv_count)));   // 黑 / 小
        pop.findViewById(R.id.but_addShopCar).performClick();
        until(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        // No plus tap was made, so the bag row holds quantity 1.
        assertEquals("1", StubServer.GSON.toJson(bagRow(2636).get("buySum")));
    }

    @Test
    public void skuStockAndPriceFollowTheChoiceAndBuyNowCarriesIt() {
        ProductDetailActivity a = product(2401);
        View pop = openPop(a, R.id.but_buy);
        chip(pop, 0, 1);
        chip(pop, 1, 2);                                                   // 黑 / L: sold out
        assertEquals("库存0件", text(pop.findViewById(R.id.tv_count)));
        // A sold-out group shows stock 0 and a chosen quantity of 0.
        assertEquals("0", text(pop.findViewById(R.id.tv_countSelcect)));
        chip(pop, 1, 0);                                                   // 黑 / S
        assertEquals("库存8件", text(pop.findViewById(R.id.tv_count)));
        assertEquals("￥399.00", text(pop.findViewById(R.id.tv_price)));
        pop.findViewById(R.id.tv_plus).performClick();
        pop.findViewById(R.id.tv_plus).performClick();
        pop.findViewById(R.id.but_buy).performClick();
        Intent confirm = next(a, ConfirmOrderActivity.class);
        @SuppressWarnings("unchecked")
        List<ShoppingBagBean.ResultBean> shops = (List<ShoppingBagBean.ResultBean>) confirm.getSerializableExtra("resultList");
        ShoppingBagBean.ResultBean.AccountShoppingGoodsBean goods = shops.get(0).getAccountShoppingGoods().get(0);
        assertEquals(2604, goods.getShopGoodsSkuGroupId());
        // After the sold-out choice, the two plus taps give a buySum of 2 in the order intent.
        assertEquals(2, goods.getBuySum());
        // 39900 fen equals the ￥399.00 shown in the pop.
        assertEquals(39900, goods.getGroupPriceFen());
        assertEquals(2101, shops.get(0).getShopId());
        ConfirmOrderActivity c = start(ConfirmOrderActivity.class, confirm);
        until(() -> shown(c.getWindow().getDecorView()).contains("颜色:黑\n尺码:S\n|"));
    }

    static MainSearchDialog search(String keyword) {
        // Opens the search dialog from the main screen and presses the keyboard's search action,
        // as a user would.
        start(MainActivity.class, new Intent()).showSearch();
        MainSearchDialog d = (MainSearchDialog) ShadowDialog.getLatestDialog();
        EditText box = d.findViewById(R.id.et_search);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        return d;
    }

    /** Goods of the stand-in whose name or about holds the keyword. */
    static long matching(String keyword) {
        // Counts goods whose name and about text, joined by a space, contain the keyword; a
        // missing field joins as the text null.
        return server.db.table("goods").stream().filter(g -> (g.get("name") + " " + g.get("about")).contains(keyword)).count();
    }

    @Test
    public void searchPagesProductsAndANewKeywordStartsOnPageOne() {
        // More than 10 matches are needed so that the results span a second page.
        assertTrue(matching("新款") > 10);
        MainSearchDialog d = search("新款");
        RecyclerView grid = d.findViewById(R.id.gv_spring);
        until(() -> count(grid) == 10);
        // A 100-pixel-high grid holds only a few rows, so scrolling far down reaches the end of
        // the list and triggers the next page.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 100);
        grid.scrollBy(0, 100000);                                       // to the end: loads page 2
        until(() -> count(grid) == matching("新款"));
        EditText box = d.findViewById(R.id.et_search);
        box.setText("连衣裙");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A new keyword replaces the list with exactly its own matches, which shows paging
        // restarted rather than appending to the old results.
        until(() -> count(grid) == matching("连衣裙"));
        // The history keeps keywords in search order, each followed by a comma, after a leading
        // comma.
        assertEquals(",新款,连衣裙,", SharedPreferenceUtil.getInstance(d.getContext()).getStringValue(IContants.SEARCH_HISTORY));
    }

    @Test
    public void searchHotTermsShopsCirclesUsersAndEmptyKeyword() {
        MainSearchDialog d = search("");
        // An empty keyword only shows the prompt toast; the hot terms still load.
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        RecyclerView hot = d.findViewById(R.id.rv_hotSearch);
        until(() -> count(hot) == 4);
        // Tapping hot term 2 runs a search for that term, which matches a single product.
        tap(hot, 2, 0);                                                    // 手作
        until(() -> d.findViewById(R.id.gv_spring) != null && count(d.findViewById(R.id.gv_spring)) == 1);
        d.findViewById(R.id.tv_shop).performClick();
        until(() -> d.findViewById(R.id.rv_shop) != null && shown(d.findViewById(R.id.rv_shop)).contains("木石手作"));
        d.findViewById(R.id.tv_circle).performClick();
        until(() -> d.findViewById(R.id.rv_circle) != null && shown(d.findViewById(R.id.rv_circle)).contains("手作|"));
        EditText box = d.findViewById(R.id.et_search);
        // Sets a new keyword and searches, then switches to the users tab, which must show the
        // matching nickname.
        box.setText("林");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        d.findViewById(R.id.tv_user).performClick();
        until(() -> d.findViewById(R.id.rv_user) != null && shown(d.findViewById(R.id.rv_user)).contains("林小雨|"));
    }
}
