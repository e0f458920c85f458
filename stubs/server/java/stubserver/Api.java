// Stand-in for the app's backend: the endpoints of AdminNetManager, written from their callers.
// Each takes the request's form fields and answers the app's envelope {code, msg, data} (200 on
// success, 400 and a message on failure) with data shaped as the app's beans read it; task_pay
// answers a bare {pay_key}, the invite page is HTML. Times are Unix seconds, image paths start
// with "/" (the app puts RetrofitManager.picbaseUrl in front).
package stubserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import stubserver.Store.Bill;
import stubserver.Store.Category;
import stubserver.Store.Comment;
import stubserver.Store.Note;
import stubserver.Store.Order;
import stubserver.Store.PayOrder;
import stubserver.Store.Profit;
import stubserver.Store.Reward;
import stubserver.Store.Task;
import stubserver.Store.User;
import stubserver.Store.Welfare;

class Api {

    /** Deposit types as the app sends them (Constants.PUBLISHTASK, Constants.DOTASK). */
    static final int PUBLISHTASK = 1, DOTASK = 2;

    /** An HTML reply instead of JSON. */
    static class Html {
        final String body;

        Html(String body) {
            this.body = body;
        }
    }

    interface Endpoint {
        Object call(Map<String, String> f) throws IOException;
    }

    private final Store s;
    private final String url;
    private final Path uploads;
    private final Random random = new Random();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private int nextUpload = 1;

    Api(Store store, String url, Path uploads) {
        this.s = store;
        this.url = url;
        this.uploads = uploads;

        // accounts
        endpoints.put("api/user/get_verify", this::getVerify);
        endpoints.put("api/user/reg", this::register);
        endpoints.put("api/user/login", this::login);
        endpoints.put("api/user/forget_pwd", this::forgetPassword);
        endpoints.put("api/user/users", f -> withUser(f, "user_id", u -> ok(user(u))));
        endpoints.put("api/user/update_users", this::updateUser);
        endpoints.put("api/user/real_name", this::realName);
        endpoints.put("api/user/wx_binding", this::wxBinding);
        endpoints.put("api/user/put_forward", f -> withUser(f, "user_id", u -> ok(user(u))));
        endpoints.put("api/user/user_put_forward", this::withdrawMoney);
        endpoints.put("api/user/account", this::bills);
        endpoints.put("api/user/friends", this::friends);
        endpoints.put("api/user/inviter", f -> withUser(f, "user_id", u -> ok(user(u))));
        endpoints.put("api/user/profit_detail", this::profitDetail);
        endpoints.put("api/user/extension", f -> withUser(f, "user_id", u -> ok(inviteLink(u))));
        endpoints.put("api/user/user_extension", this::invitePage);
        endpoints.put("api/user/feedback", this::feedback);
        endpoints.put("api/user/complaint", this::complaint);
        endpoints.put("api/user/agreement", f -> ok(s.agreement));
        endpoints.put("api/user/rule", f -> ok(s.depositRule));
        endpoints.put("api/index/is_upgrade", this::isUpgrade);
        // tasks
        endpoints.put("api/index/task_cate", this::categories);
        endpoints.put("api/index/sowing", this::banners);
        endpoints.put("api/index/index", this::index);
        endpoints.put("api/index/tasklists", this::taskList);
        endpoints.put("api/index/task_detail.html", f -> withTask(f, t -> ok(taskDetail(t))));
        endpoints.put("api/index/task_add", this::addTask);
        endpoints.put("api/index/withdraw", this::revoke);
        endpoints.put("api/index/judgment", this::judgment);
        endpoints.put("api/index/receipt_task", this::signUp);
        endpoints.put("api/user/users_taskdetail", f -> withOrder(f, o -> ok(orderDetail(o))));
        endpoints.put("api/index/task_examine", this::examine);
        endpoints.put("api/user/task_state", this::review);
        endpoints.put("api/user/users_task", this::userOrders);
        endpoints.put("api/user/users_reward", this::userTasks);
        endpoints.put("api/user/user_zitask", this::taskOrders);
        endpoints.put("api/user/task_detail", f -> withTask(f, t -> ok(reviewedTask(t))));
        // money
        endpoints.put("api/user/pay_deposit", this::payDeposit);
        endpoints.put("api/user/recharge", this::recharge);
        endpoints.put("api/index/task_pay", this::taskPay);
        // welfare circle
        endpoints.put("api/welfare/index", this::welfareList);
        endpoints.put("api/welfare/welfare_detail", this::welfareDetail);
        endpoints.put("api/welfare/welfare_comment", this::welfareComment);
        endpoints.put("api/welfare/welfare_add", this::welfareAdd);
        endpoints.put("api/welfare/welfare_reward", this::welfareReward);
    }

    /** The reply for an endpoint path (without the leading "/"), or null for an unknown path. */
    Object call(String path, Map<String, String> form) throws IOException {
        Endpoint e = endpoints.get(path);
        return e == null ? null : e.call(form);
    }

    // ---- envelope and helpers

    static Map<String, Object> ok(Object data) {
        return reply(200, "操作成功", data);
    }

    static Map<String, Object> ok(Object data, String msg) {
        return reply(200, msg, data);
    }

    static Map<String, Object> fail(String msg) {
        return reply(400, msg, null);
    }

    static Map<String, Object> reply(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    private static String str(Map<String, String> f, String key) {
        String v = f.get(key);
        return v == null ? "" : v.trim();
    }

    private static Integer num(String v) {
        try {
            return Integer.valueOf(v.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A positive amount, or null. */
    private static BigDecimal amount(String v) {
        try {
            BigDecimal b = new BigDecimal(v.trim());
            return b.signum() > 0 ? b.setScale(2, RoundingMode.HALF_UP) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String money(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    interface UserCall {
        Object call(User u) throws IOException;
    }

    interface TaskCall {
        Object call(Task t) throws IOException;
    }

    interface OrderCall {
        Object call(Order o) throws IOException;
    }

    private Object withUser(Map<String, String> f, String key, UserCall c) throws IOException {
        Integer id = num(str(f, key));
        User u = id == null ? null : s.users.get(id);
        return u == null ? fail("用户不存在") : c.call(u);
    }

    private Object withTask(Map<String, String> f, TaskCall c) throws IOException {
        Integer id = num(str(f, "task_id"));
        Task t = id == null ? null : s.tasks.get(id);
        return t == null ? fail("任务不存在") : c.call(t);
    }

    private Object withOrder(Map<String, String> f, OrderCall c) throws IOException {
        Integer id = num(str(f, "order_id"));
        Order o = id == null ? null : s.orders.get(id);
        return o == null ? fail("订单不存在") : c.call(o);
    }

    /** Image paths as stored: trimmed, empty entries dropped. */
    private String paths(String joined) {
        StringBuilder b = new StringBuilder();
        for (String p : joined.split(",")) {
            p = p.trim();
            if (!p.isEmpty()) {
                b.append(b.length() == 0 ? "" : ",").append(p);
            }
        }
        return b.toString();
    }

    private boolean codeMatches(String mobile, int type, String code) {
        Integer c = s.code(mobile, type);
        return c != null && String.valueOf(c).equals(code.trim());
    }

    private String inviteLink(User u) {
        return url + "/api/user/user_extension?uid=" + u.id;
    }

    private String left(long seconds) {
        seconds = Math.max(0, seconds);
        return seconds / 3600 + "小时" + seconds % 3600 / 60 + "分钟";
    }

    // ---- bean shapes

    /** UserBean. */
    private Map<String, Object> user(User u) {
        int done = 0;
        for (Order o : s.orders.values()) {
            if (o.user == u.id && o.state == Store.ORDER_DONE) {
                done++;
            }
        }
        int published = 0;
        for (Task t : s.tasks.values()) {
            if (t.publisher == u.id && Store.PUBLISHED.equals(t.status)) {
                published++;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userid", u.id);
        m.put("phone", u.mobile);
        m.put("username", u.username);
        m.put("headpic", u.headpic);
        m.put("user_code", u.userCode);
        m.put("money", money(u.money));
        m.put("deposit", money(u.deposit));
        m.put("task_integral", String.valueOf(done));
        m.put("reward_integral", String.valueOf(published));
        m.put("one_count", String.valueOf(invited(u).size()));
        m.put("wx_static", u.wxBound ? 1 : 0);
        m.put("weixin_name", u.wxName);
        m.put("weixin_username", u.wxAccount);
        m.put("tx_money", s.withdrawMin.toPlainString());
        m.put("tx_service", s.withdrawFee);
        return m;
    }

    private List<User> invited(User u) {
        List<User> list = new ArrayList<>();
        for (User f : s.users.values()) {
            if (f.inviter != null && f.inviter == u.id) {
                list.add(f);
            }
        }
        return list;
    }

    /** {username, user_code} as TaskDetailBean/DoTaskDetailBean/SubRewardBean.TaskUidBean. */
    private Map<String, Object> userRef(User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("username", u.username);
        m.put("user_code", Integer.valueOf(u.userCode));
        return m;
    }

    private String catePic(Task t) {
        Category c = s.category(t.cate);
        return c == null ? null : c.pic;
    }

    /** TaskBean (lists). */
    private Map<String, Object> task(Task t) {
        int done = s.done(t);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("a_id", t.id);
        m.put("a_title", t.title);
        m.put("a_money", money(t.money));
        m.put("a_cate", t.cate);
        m.put("a_num", s.remaining(t));
        m.put("state", done >= t.num ? 1 : 0);
        m.put("cate_pic", catePic(t));
        m.put("order_over", done);
        m.put("order_wei", t.num - done);
        m.put("order_peonumber", done);
        m.put("addtime", String.valueOf(t.addtime));
        m.put("jie_time", String.valueOf(t.endTime()));
        m.put("zhan_time", String.valueOf(t.zhanHours));
        m.put("a_keyword", t.keyword);
        m.put("a_content", t.content);
        m.put("a_img", t.stepImages);
        m.put("a_images", t.cover);
        m.put("overdue", s.overdue(t) ? 1 : 0);
        m.put("task_uid", t.publisher);
        m.put("task_xqcon", t.stepTexts);
        if (Store.REJECTED.equals(t.status)) {
            m.put("shen_time", String.valueOf(t.reviewTime));
            m.put("shen_through", t.reason);
        }
        return m;
    }

    /** TaskDetailBean of a task (task_detail.html): task_uid is the publisher, absent for the platform's tasks. */
    private Map<String, Object> taskDetail(Task t) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("task_id", String.valueOf(t.id));
        m.put("task_title", t.title);
        m.put("task_content", t.content);
        m.put("task_money", money(t.money));
        m.put("task_images", t.cover);
        m.put("task_keyword", t.keyword);
        m.put("task_xqcon", t.stepTexts);
        m.put("a_img", t.stepImages);
        m.put("jie_time", String.valueOf(t.endTime()));
        m.put("zhan_time", String.valueOf(t.zhanHours));
        m.put("a_num", s.remaining(t));
        m.put("addtime", t.addtime);
        m.put("state", s.done(t) >= t.num ? 1 : 0);
        m.put("order_peonumber", s.done(t));
        m.put("cate_pic", catePic(t));
        User publisher = s.users.get(t.publisher);
        if (publisher != null) {
            m.put("task_uid", userRef(publisher));
        }
        return m;
    }

    /** TaskDetailBean1 (user/task_detail): the platform's review time and reason; task_uid is the publisher's id. */
    private Map<String, Object> reviewedTask(Task t) {
        Map<String, Object> m = taskDetail(t);
        m.put("task_uid", String.valueOf(t.publisher));
        if (!Store.UNPAID.equals(t.status)) {
            m.put("shen_time", String.valueOf(t.reviewTime));
        }
        m.put("shen_through", t.reason);
        return m;
    }

    /**
     * One order, read as TaskDetailBean, DoTaskDetailBean and SubRewardBean: the task's fields plus
     * the order's. task_uid is the doer (ShenheActivity shows it as 完成人); jie_time is the doer's
     * deadline, order_time the submission time (0 before).
     */
    private Map<String, Object> orderDetail(Order o) {
        Task t = s.tasks.get(o.task);
        Map<String, Object> m = taskDetail(t);
        m.put("id", o.id);
        m.put("orderid", o.id);
        m.put("task_id", t.id);
        m.put("user_id", o.user);
        m.put("baom_time", o.signTime);
        m.put("end_time", o.deadline);
        m.put("jie_time", String.valueOf(o.deadline));
        m.put("order_state", o.state);
        m.put("order_money", money(t.money));
        m.put("order_images", o.images == null ? "" : o.images);
        m.put("order_content", o.content == null ? "" : o.content);
        m.put("order_time", o.submitTime);
        m.put("refusal", o.refusal);
        m.put("task_uid", userRef(s.users.get(o.user)));
        return m;
    }

    /** SubTaskBean (a task's orders for its publisher); addtime is the task's publish time. */
    private Map<String, Object> subTask(Order o) {
        Task t = s.tasks.get(o.task);
        User doer = s.users.get(o.user);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderid", o.id);
        m.put("a_title", t.title);
        m.put("addtime", t.addtime);
        m.put("a_cate", t.cate);
        m.put("order_time", o.submitTime);
        m.put("order_money", money(t.money));
        m.put("user_id", o.user);
        m.put("username", doer.username);
        m.put("user_code", doer.userCode);
        m.put("cate_pic", catePic(t));
        return m;
    }

    /** A payment order (deposit, recharge, task or reward), as OrderBean {ordernumber, money}. */
    private Map<String, Object> payOrder(String kind, User u, BigDecimal amount, int target, int depositType) {
        PayOrder p = new PayOrder();
        p.number = String.format("%1$tY%1$tm%1$td%1$tH%1$tM%1$tS%2$04d", new java.util.Date(), s.nextPay++);
        p.kind = kind;
        p.user = u.id;
        p.money = amount;
        p.target = target;
        p.depositType = depositType;
        s.payOrders.put(p.number, p);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ordernumber", p.number);
        m.put("money", money(amount));
        return m;
    }

    private Map<String, Object> rewardRef(Reward r) {
        User u = s.users.get(r.user);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("username", u.username);
        m.put("headpic", u.headpic);
        m.put("money", money(r.money));
        return m;
    }

    /** FriendCircleBean as the list reads it. */
    private Map<String, Object> welfareItem(Welfare w) {
        User author = s.users.get(w.user);
        Map<String, Object> users = new LinkedHashMap<>();
        users.put("username", author.username);
        users.put("headpic", author.headpic);
        List<Object> rewards = new ArrayList<>();
        for (Reward r : w.rewards) {
            rewards.add(rewardRef(r));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("welfareid", String.valueOf(w.id));
        m.put("title", w.title);
        m.put("content", w.content);
        m.put("images", w.images);
        m.put("addtime", w.addtime);
        m.put("users", users);
        m.put("reward", rewards);
        return m;
    }

    // ---- accounts

    private Object getVerify(Map<String, String> f) {
        String mobile = str(f, "mobile");
        Integer type = num(str(f, "type"));
        if (mobile.isEmpty()) {
            return fail("请输入手机号");
        }
        if (type == null || type < 1 || type > 4) {
            return fail("验证码类型不正确");
        }
        if (type == 1 && s.userByMobile(mobile) != null) {
            return fail("该手机号已注册");
        }
        if (type == 2 && s.userByMobile(mobile) == null) {
            return fail("该手机号未注册");
        }
        int code = 100000 + random.nextInt(900000);
        s.codes.put(mobile + "#" + type, code);
        return ok(code, "验证码已发送");
    }

    private Object register(Map<String, String> f) {
        String mobile = str(f, "mobile");
        String password = str(f, "password");
        String inviterCode = str(f, "inviter");
        if (!codeMatches(mobile, 1, str(f, "code"))) {
            return fail("验证码错误");
        }
        if (s.userByMobile(mobile) != null) {
            return fail("该手机号已注册");
        }
        if (password.isEmpty()) {
            return fail("请输入密码");
        }
        User inviter = null;
        if (!inviterCode.isEmpty()) {
            inviter = s.userByCode(inviterCode);
            if (inviter == null) {
                return fail("邀请码不存在");
            }
        }
        User u = new User();
        u.id = s.nextUser++;
        u.mobile = mobile;
        u.password = password;
        u.username = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        u.headpic = "/img/avatar0.png";
        u.userCode = String.valueOf(600000 + u.id);
        u.inviter = inviter == null ? null : inviter.id;
        s.users.put(u.id, u);
        s.codes.remove(mobile + "#1");
        return ok(null, "注册成功");
    }

    private Object login(Map<String, String> f) {
        User u = s.userByMobile(str(f, "mobile"));
        if (u == null) {
            return fail("该手机号未注册");
        }
        if (!u.password.equals(str(f, "password"))) {
            return fail("密码错误");
        }
        return ok(user(u), "登录成功");
    }

    private Object forgetPassword(Map<String, String> f) {
        String mobile = str(f, "mobile");
        String one = str(f, "pwdone");
        if (!codeMatches(mobile, 2, str(f, "code"))) {
            return fail("验证码错误");
        }
        User u = s.userByMobile(mobile);
        if (u == null) {
            return fail("该手机号未注册");
        }
        if (one.isEmpty()) {
            return fail("请输入新密码");
        }
        if (!one.equals(str(f, "pwdtwo"))) {
            return fail("两次输入的密码不一致");
        }
        u.password = one;
        s.codes.remove(mobile + "#2");
        return ok(null, "密码修改成功");
    }

    private Object updateUser(Map<String, String> f) throws IOException {
        return withUser(f, "user_id", u -> {
            String headpic = paths(str(f, "headpic"));
            String name = str(f, "username");
            if (!headpic.isEmpty()) {
                u.headpic = headpic;
            }
            if (!name.isEmpty()) {
                u.username = name;
            }
            return ok(null, "修改成功");
        });
    }

    private Object realName(Map<String, String> f) throws IOException {
        return withUser(f, "user_id", u -> {
            String mobile = str(f, "mobile");
            if (!codeMatches(mobile, 3, str(f, "code"))) {
                return fail("验证码错误");
            }
            if (str(f, "real_name").isEmpty()) {
                return fail("请输入真实姓名");
            }
            if (str(f, "real_cardid").isEmpty()) {
                return fail("请输入身份证号");
            }
            u.realName = str(f, "real_name");
            u.realCardId = str(f, "real_cardid");
            s.codes.remove(mobile + "#3");
            return ok(null, "认证成功");
        });
    }

    private Object wxBinding(Map<String, String> f) throws IOException {
        return withUser(f, "user_id", u -> {
            String mobile = str(f, "mobile");
            if (!codeMatches(mobile, 4, str(f, "code"))) {
                return fail("验证码错误");
            }
            if (str(f, "weixin_username").isEmpty()) {
                return fail("请输入微信账号");
            }
            if (str(f, "weixin_name").isEmpty()) {
                return fail("请输入姓名");
            }
            u.wxBound = true;
            u.wxAccount = str(f, "weixin_username");
            u.wxName = str(f, "weixin_name");
            s.codes.remove(mobile + "#4");
            return ok("绑定成功", "绑定成功");
        });
    }

    private Object withdrawMoney(Map<String, String> f) throws IOException {
        return withUser(f, "user_id", u -> {
            BigDecimal amount = amount(str(f, "tx_money"));
            if (amount == null) {
                return fail("提现金额不正确");
            }
            if (!u.wxBound) {
                return fail("请先绑定微信");
            }
            if (amount.compareTo(s.withdrawMin) < 0) {
                return fail("最低提现额度" + s.withdrawMin.toPlainString() + "元");
            }
            if (amount.compareTo(u.money) > 0) {
                return fail("余额不足");
            }
            u.money = u.money.subtract(amount);
            s.addBill(u, 1, "提现", amount);
            return ok("提现成功", "提现成功");
        });
    }

    private Object bills(Map<String, String> f) throws IOException {
        return withUser(f, "user_id", u -> {
            List<Object> list = new ArrayList<>();
            for (int i = s.bills.size() - 1; i >= 0; i--) {
                Bill b = s.bills.get(i);
                if (b.user == u.id) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("time", b.time);
                    m.put("state", b.state);
                    m.put("remark", b.remark);
                    m.put("money", money(b.money));
                    m.put("user_money", money(b.balance));
                    list.add(m);
                }
            }
            return ok(list);
        });
    }

    private Object friends(Map<String, String> f) throws IOException {
        return withUser(f, "user_id", u -> {
            List<Object> list = new ArrayList<>();
            for (User friend : invited(u)) {
                list.add(user(friend));
            }
            return ok(list);
        });
    }

    private Object profitDetail(Map<String, String> f) throws IOException {
        return withUser(f, "user_id", u -> {
            List<Object> list = new ArrayList<>();
            for (int i = s.profits.size() - 1; i >= 0; i--) {
                Profit p = s.profits.get(i);
                if (p.user == u.id) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("money", money(p.money));
                    m.put("detail", p.detail);
                    list.add(m);
                }
            }
            Map<String, Object> m = user(u);
            m.put("profit_detail", list);
            return ok(m);
        });
    }

    private Object invitePage(Map<String, String> f) {
        Integer id = num(str(f, "uid"));
        User u = id == null ? null : s.users.get(id);
        String body = u == null
                ? "<p>邀请链接无效</p>"
                : "<h2>" + escape(u.username) + " 邀请你一起赚钱</h2>"
                + "<p>下载App,注册时填写邀请码 <b>" + u.userCode + "</b>,做任务领赏金。</p>";
        return new Html("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>邀请好友</title></head>"
                + "<body>" + body + "</body></html>");
    }

    private static String escape(String v) {
        return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private Object feedback(Map<String, String> f) throws IOException {
        return withUser(f, "user_id", u -> note(s.feedback, u, str(f, "content"), null, "反馈成功"));
    }

    private Object complaint(Map<String, String> f) throws IOException {
        return withUser(f, "user_id", u -> note(s.complaints, u, str(f, "content"), str(f, "task_id"), "投诉成功"));
    }

    private Object note(List<Note> list, User u, String content, String taskId, String msg) {
        if (content.isEmpty()) {
            return fail("请输入反馈的内容");
        }
        Note n = new Note();
        n.user = u.id;
        n.content = content;
        n.taskId = taskId;
        n.time = Store.now();
        list.add(n);
        return ok(null, msg);
    }

    private Object isUpgrade(Map<String, String> f) {
        Integer v = num(str(f, "version_number"));
        if (v != null && v < s.version) {
            return reply(201, "发现新版本,请及时更新", null);
        }
        return ok(null, "已是最新版本");
    }

    // ---- tasks

    private Object categories(Map<String, String> f) {
        List<Object> list = new ArrayList<>();
        for (Category c : s.categories) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("cateid", String.valueOf(c.id));
            m.put("cate_name", c.name);
            m.put("cate_pic", c.pic);
            list.add(m);
        }
        return ok(list);
    }

    private Object banners(Map<String, String> f) {
        List<Object> list = new ArrayList<>();
        List<String> images = s.banners.get(str(f, "cate_id"));
        if (images != null) {
            for (String img : images) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("img", img);
                list.add(m);
            }
        }
        return ok(list);
    }

    private List<Task> newestFirst(List<Task> list) {
        list.sort(Comparator.comparingLong((Task t) -> t.addtime).thenComparingInt(t -> t.id).reversed());
        return list;
    }

    private Object index(Map<String, String> f) {
        Integer id = num(str(f, "user_id"));
        Map<String, Object> m = new LinkedHashMap<>();
        List<Task> open = new ArrayList<>();
        for (Task t : s.tasks.values()) {
            if (!s.open(t)) {
                continue;
            }
            if (!t.newbie) {
                open.add(t);
            } else if (!m.containsKey("newbietask") && !hasOrder(id, t)) {
                m.put("newbietask", task(t));
            }
        }
        List<Object> list = new ArrayList<>();
        for (Task t : newestFirst(open)) {
            list.add(task(t));
        }
        m.put("task", list);
        return ok(m);
    }

    private boolean hasOrder(Integer userId, Task t) {
        for (Order o : s.ordersOf(t)) {
            if (userId != null && o.user == userId && o.state != Store.ORDER_REJECTED) {
                return true;
            }
        }
        return false;
    }

    private Object taskList(Map<String, String> f) {
        String cate = str(f, "cate_id");
        String keyword = str(f, "keyword");
        List<Task> list = new ArrayList<>();
        for (Task t : s.tasks.values()) {
            if (!s.open(t) || t.newbie) {
                continue;
            }
            if (!cate.isEmpty() && !cate.equals(String.valueOf(t.cate))) {
                continue;
            }
            if (!keyword.isEmpty() && !(t.title + " " + t.content + " " + t.keyword).contains(keyword)) {
                continue;
            }
            list.add(t);
        }
        newestFirst(list);
        if ("1".equals(str(f, "orderby"))) {
            list.sort(Comparator.comparing((Task t) -> t.money).reversed());
        }
        List<Object> out = new ArrayList<>();
        for (Task t : list) {
            out.add(task(t));
        }
        return ok(out);
    }

    private Object addTask(Map<String, String> f) throws IOException {
        return withUser(f, "task_uid", u -> {
            Integer cate = num(str(f, "cate"));
            BigDecimal money = amount(str(f, "task_money"));
            Integer count = num(str(f, "task_num"));
            Integer jie = num(str(f, "task_jietime"));
            Integer zhan = num(str(f, "task_zhantime"));
            String cover = paths(str(f, "task_images"));
            if (str(f, "title").isEmpty()) {
                return fail("请输入标题");
            }
            if (cate == null || s.category(cate) == null) {
                return fail("请选择类别");
            }
            if (money == null) {
                return fail("请输入正确的赏金");
            }
            if (count == null || count < 1) {
                return fail("请输入正确的任务数量");
            }
            if (jie == null || jie < 1) {
                return fail("请选择接任务时效");
            }
            if (zhan == null || zhan < 1) {
                return fail("请选择展示任务时效");
            }
            if (cover.isEmpty()) {
                return fail("请选择任务封面");
            }
            Task t = new Task();
            t.id = s.nextTask++;
            t.publisher = u.id;
            t.cate = cate;
            t.title = str(f, "title");
            t.content = str(f, "content");
            t.keyword = str(f, "keyword");
            t.money = money;
            t.num = count;
            t.jieHours = jie;
            t.zhanHours = zhan;
            t.cover = cover;
            t.stepTexts = str(f, "task_xqcon");
            t.stepImages = paths(str(f, "task_xqimg"));
            t.status = Store.UNPAID;
            t.addtime = Store.now();
            s.tasks.put(t.id, t);
            return ok(payOrder("task", u, money.multiply(BigDecimal.valueOf(count)), t.id, 0), "任务已创建,请支付");
        });
    }

    private Object revoke(Map<String, String> f) throws IOException {
        return withTask(f, t -> {
            if (!Store.UNPAID.equals(t.status) && !Store.PUBLISHED.equals(t.status)) {
                return fail("该任务不能撤回");
            }
            if (Store.PUBLISHED.equals(t.status)) {
                // the places nobody has taken go back to the publisher
                BigDecimal refund = t.money.multiply(BigDecimal.valueOf(s.remaining(t)));
                User u = s.users.get(t.publisher);
                if (u != null && refund.signum() > 0) {
                    u.money = u.money.add(refund);
                    s.addBill(u, 0, "撤回任务退款", refund);
                }
            }
            t.status = Store.REVOKED;
            return ok(null, "撤回成功");
        });
    }

    private Object judgment(Map<String, String> f) throws IOException {
        return withUser(f, "task_uid", u -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("task_deposit", u.taskDeposit ? 1 : 0);
            m.put("issuetask_deposit", u.issueDeposit ? 1 : 0);
            m.put("authentication", u.realName != null ? 1 : 0);
            m.put("inviting", invited(u).isEmpty() ? 0 : 1);
            return ok(m);
        });
    }

    private Object signUp(Map<String, String> f) throws IOException {
        return withTask(f, t -> withUser(f, "user_id", u -> {
            if (!Store.PUBLISHED.equals(t.status) || s.overdue(t)) {
                return fail("任务已结束");
            }
            if (s.remaining(t) == 0) {
                return fail("任务已被领完");
            }
            if (!u.taskDeposit) {
                return fail("请先缴纳押金");
            }
            if (t.publisher == u.id) {
                return fail("不能领取自己发布的任务");
            }
            if (hasOrder(u.id, t)) {
                return fail("您已领取过该任务");
            }
            Order o = new Order();
            o.id = s.nextOrder++;
            o.task = t.id;
            o.user = u.id;
            o.state = Store.ORDER_SIGNED;
            o.signTime = Store.now();
            o.deadline = o.signTime + t.jieHours * 3600L;
            s.orders.put(o.id, o);
            // SuccessTaskActivity reads data.toString() as JSON, so data is a JSON string
            Map<String, String> m = new LinkedHashMap<>();
            m.put("time", left(o.deadline - o.signTime));
            m.put("orderid", String.valueOf(o.id));
            return ok(new Gson().toJson(m), "报名成功");
        }));
    }

    private Object examine(Map<String, String> f) throws IOException {
        return withOrder(f, o -> {
            String images = paths(str(f, "order_images"));
            if (o.state != Store.ORDER_SIGNED) {
                return fail("该任务已提交审核");
            }
            if (Store.now() > o.deadline) {
                return fail("任务已超时");
            }
            if (images.isEmpty()) {
                return fail("请先上传照片");
            }
            if (str(f, "order_content").isEmpty()) {
                return fail("请输入文字内容");
            }
            o.images = images;
            o.content = str(f, "order_content");
            o.submitTime = Store.now();
            o.state = Store.ORDER_SUBMITTED;
            return ok(null, "提交成功");
        });
    }

    private Object review(Map<String, String> f) throws IOException {
        return withOrder(f, o -> {
            if (o.state != Store.ORDER_SUBMITTED) {
                return fail("该任务不是待审核状态");
            }
            Task t = s.tasks.get(o.task);
            String type = str(f, "order_type");
            if ("1".equals(type)) {
                User doer = s.users.get(o.user);
                o.state = Store.ORDER_DONE;
                o.reviewTime = Store.now();
                doer.money = doer.money.add(t.money);
                s.addBill(doer, 0, "任务赏金", t.money);
                Profit p = new Profit();
                p.user = doer.id;
                p.time = o.reviewTime;
                p.money = t.money;
                p.detail = "完成任务:" + t.title;
                s.profits.add(p);
                return ok("审核通过", "审核通过");
            }
            if ("2".equals(type)) {
                if (str(f, "task_content").isEmpty()) {
                    return fail("请输入不通过的原因");
                }
                o.state = Store.ORDER_REJECTED;
                o.reviewTime = Store.now();
                o.refusal = str(f, "task_content");
                return ok("审核不通过", "审核不通过");
            }
            return fail("审核类型不正确");
        });
    }

    private Object userOrders(Map<String, String> f) throws IOException {
        return withUser(f, "user_id", u -> {
            Integer state = num(str(f, "task_type"));
            List<Object> list = new ArrayList<>();
            List<Order> orders = new ArrayList<>(s.orders.values());
            for (int i = orders.size() - 1; i >= 0; i--) {
                Order o = orders.get(i);
                if (o.user == u.id && state != null && o.state == state) {
                    // the list shows jie_time as the sign-up time (报名时间 / 任务时间)
                    Map<String, Object> m = orderDetail(o);
                    m.put("jie_time", String.valueOf(o.signTime));
                    list.add(m);
                }
            }
            return ok(list);
        });
    }

    private Object userTasks(Map<String, String> f) throws IOException {
        return withUser(f, "user_id", u -> {
            Integer type = num(str(f, "task_type"));
            List<Task> list = new ArrayList<>();
            for (Task t : s.tasks.values()) {
                if (t.publisher != u.id || type == null) {
                    continue;
                }
                boolean published = Store.PUBLISHED.equals(t.status);
                boolean in;
                switch (type) {
                    case 1: // 已完成: all places done, or ended
                        in = published && (s.done(t) >= t.num || s.overdue(t));
                        break;
                    case 2: // 已通过
                        in = published;
                        break;
                    case 3: // 未审核: created, not paid yet
                        in = Store.UNPAID.equals(t.status);
                        break;
                    case 4: // 未通过
                        in = Store.REJECTED.equals(t.status);
                        break;
                    default:
                        in = false;
                }
                if (in) {
                    list.add(t);
                }
            }
            List<Object> out = new ArrayList<>();
            for (Task t : newestFirst(list)) {
                out.add(task(t));
            }
            return ok(out);
        });
    }

    private Object taskOrders(Map<String, String> f) throws IOException {
        return withTask(f, t -> withUser(f, "user_id", u -> {
            Integer state = num(str(f, "type"));
            List<Object> list = new ArrayList<>();
            if (t.publisher == u.id) {
                for (Order o : s.ordersOf(t)) {
                    if (state != null && o.state == state) {
                        list.add(subTask(o));
                    }
                }
            }
            return ok(list);
        }));
    }

    /** Saves an upload (part "images") and answers its path. */
    Object upload(String fileName, byte[] bytes) throws IOException {
        if (bytes == null) {
            return fail("没有上传文件");
        }
        String ext = "png";
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        if (dot >= 0 && fileName.substring(dot + 1).matches("[A-Za-z0-9]{1,5}")) {
            ext = fileName.substring(dot + 1).toLowerCase();
        }
        String name = "u" + nextUpload++ + "." + ext;
        Files.write(uploads.resolve(name), bytes);
        return ok("/upload/" + name, "上传成功");
    }

    // ---- money

    private Object payDeposit(Map<String, String> f) throws IOException {
        return withUser(f, "user_id", u -> {
            BigDecimal amount = amount(str(f, "money"));
            Integer type = num(str(f, "type"));
            if (amount == null) {
                return fail("金额不正确");
            }
            if (type == null || (type != PUBLISHTASK && type != DOTASK)) {
                return fail("押金类型不正确");
            }
            return ok(payOrder("deposit", u, amount, 0, type));
        });
    }

    private Object recharge(Map<String, String> f) throws IOException {
        return withUser(f, "user_id", u -> {
            BigDecimal amount = amount(str(f, "money"));
            return amount == null ? fail("充值金额不正确") : ok(payOrder("recharge", u, amount, 0, 0));
        });
    }

    /** The pay_key the payment service would take (no envelope); "" for an unknown or paid order. */
    private Object taskPay(Map<String, String> f) {
        PayOrder p = s.payOrders.get(str(f, "ordernumber"));
        Map<String, Object> m = new LinkedHashMap<>();
        if (p == null || p.paid) {
            m.put("pay_key", "");
            return m;
        }
        p.payType = str(f, "pay_type");
        m.put("pay_key", "out_trade_no=" + p.number + "&total_amount=" + money(p.money)
                + "&subject=" + p.kind + "&pay_type=" + p.payType);
        return m;
    }

    /** The payment service's notice that an order is paid (test-only, through StubServer.markPaid). */
    void markPaid(String number) {
        PayOrder p = s.payOrders.get(number);
        if (p == null) {
            throw new IllegalArgumentException("no order " + number);
        }
        if (p.paid) {
            return;
        }
        p.paid = true;
        User u = s.users.get(p.user);
        switch (p.kind) {
            case "deposit":
                u.deposit = u.deposit.add(p.money);
                if (p.depositType == DOTASK) {
                    u.taskDeposit = true;
                } else {
                    u.issueDeposit = true;
                }
                break;
            case "recharge":
                u.money = u.money.add(p.money);
                s.addBill(u, 0, "充值", p.money);
                break;
            case "task":
                Task t = s.tasks.get(p.target);
                if (Store.UNPAID.equals(t.status)) {
                    t.status = Store.PUBLISHED;
                    t.addtime = Store.now();
                    t.reviewTime = t.addtime;
                }
                break;
            case "reward":
                Welfare w = s.welfare.get(p.target);
                Reward r = new Reward();
                r.user = u.id;
                r.money = p.money;
                w.rewards.add(r);
                User author = s.users.get(w.user);
                author.money = author.money.add(p.money);
                s.addBill(author, 0, "福利赞赏", p.money);
                break;
        }
    }

    // ---- welfare circle

    private Object welfareList(Map<String, String> f) {
        List<Welfare> list = new ArrayList<>(s.welfare.values());
        list.sort(Comparator.comparingLong((Welfare w) -> w.addtime).thenComparingInt(w -> w.id).reversed());
        List<Object> out = new ArrayList<>();
        for (Welfare w : list) {
            out.add(welfareItem(w));
        }
        return ok(out);
    }

    private Welfare post(Map<String, String> f) {
        Integer id = num(str(f, "welfare_id"));
        return id == null ? null : s.welfare.get(id);
    }

    private Object welfareDetail(Map<String, String> f) {
        Welfare w = post(f);
        if (w == null) {
            return fail("福利不存在");
        }
        w.reads++;
        User author = s.users.get(w.user);
        Map<String, Object> m = welfareItem(w);
        m.put("username", author.username);
        m.put("headpic", author.headpic);
        m.put("red", String.valueOf(w.reads));
        BigDecimal total = BigDecimal.ZERO;
        for (Reward r : w.rewards) {
            total = total.add(r.money);
        }
        m.put("reward_money", money(total));
        m.put("welfare_reward", m.get("reward"));
        List<Object> comments = new ArrayList<>();
        for (Comment c : w.comments) {
            User u = s.users.get(c.user);
            Map<String, Object> cm = new LinkedHashMap<>();
            cm.put("username", u.username);
            cm.put("headpic", u.headpic);
            cm.put("content", c.content);
            cm.put("addtime", c.addtime);
            comments.add(cm);
        }
        m.put("welfare_comment", comments);
        return ok(m);
    }

    private Object welfareComment(Map<String, String> f) throws IOException {
        return withUser(f, "user_id", u -> {
            Welfare w = post(f);
            if (w == null) {
                return fail("福利不存在");
            }
            if (str(f, "content").isEmpty()) {
                return fail("请输入评价内容");
            }
            Comment c = new Comment();
            c.user = u.id;
            c.content = str(f, "content");
            c.addtime = Store.now();
            w.comments.add(c);
            return ok(null, "评价成功");
        });
    }

    private Object welfareAdd(Map<String, String> f) throws IOException {
        return withUser(f, "user_id", u -> {
            if (str(f, "title").isEmpty()) {
                return fail("请输入标题");
            }
            if (str(f, "content").isEmpty()) {
                return fail("请输入内容");
            }
            Welfare w = new Welfare();
            w.id = s.nextWelfare++;
            w.user = u.id;
            w.title = str(f, "title");
            w.content = str(f, "content");
            w.images = paths(str(f, "images"));
            w.addtime = Store.now();
            s.welfare.put(w.id, w);
            return ok(null, "发布成功");
        });
    }

    private Object welfareReward(Map<String, String> f) throws IOException {
        return withUser(f, "user_id", u -> {
            Welfare w = post(f);
            BigDecimal amount = amount(str(f, "money"));
            if (w == null) {
                return fail("福利不存在");
            }
            if (amount == null) {
                return fail("赏金金额不正确");
            }
            return ok(payOrder("reward", u, amount, w.id, 0));
        });
    }
}
