// Stand-in for the app's backend (its database): the in-memory state of the stub server for one
// run, filled from the seed file stubs/server/data/seed.json. Users, verify codes, tasks and their
// orders (sign-ups), payment orders, bills, profits, welfare posts, feedback and complaints.
package stubserver;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    public static final String UNPAID = "unpaid";
    public static final String PUBLISHED = "published";
    public static final String REJECTED = "rejected";
    public static final String REVOKED = "revoked";

    /** Order (sign-up) states, as the app sends and shows them. */
    public static final int ORDER_SIGNED = 0, ORDER_DONE = 1, ORDER_REJECTED = 2, ORDER_SUBMITTED = 3;

    /** The server's app version; is_upgrade answers 201 to an older one. */
    public int version;
    public BigDecimal withdrawMin;
    public String withdrawFee;
    public String agreement;
    public String depositRule;

    public final List<Category> categories = new ArrayList<>();
    public final Map<String, List<String>> banners = new LinkedHashMap<>();
    public final Map<Integer, User> users = new LinkedHashMap<>();
    /** Verify codes by mobile + "#" + type. */
    public final Map<String, Integer> codes = new HashMap<>();
    public final Map<Integer, Task> tasks = new LinkedHashMap<>();
    public final Map<Integer, Order> orders = new LinkedHashMap<>();
    public final Map<String, PayOrder> payOrders = new LinkedHashMap<>();
    public final List<Bill> bills = new ArrayList<>();
    public final List<Profit> profits = new ArrayList<>();
    public final Map<Integer, Welfare> welfare = new LinkedHashMap<>();
    public final List<Note> feedback = new ArrayList<>();
    public final List<Note> complaints = new ArrayList<>();

    int nextUser = 1, nextTask = 1, nextOrder = 1, nextWelfare = 1, nextPay = 1;

    public static class Category {
        public int id;
        public String name;
        public String pic;
    }

    public static class User {
        public int id;
        public String mobile;
        public String password;
        public String username;
        public String headpic;
        public String userCode;
        public Integer inviter;
        public BigDecimal money = BigDecimal.ZERO;
        public BigDecimal deposit = BigDecimal.ZERO;
        /** Deposit for doing tasks paid. */
        public boolean taskDeposit;
        /** Deposit for publishing tasks paid. */
        public boolean issueDeposit;
        public String realName;
        public String realCardId;
        public boolean wxBound;
        public String wxName;
        public String wxAccount;
    }

    public static class Task {
        public int id;
        /** 0: published by the platform (no publisher). */
        public int publisher;
        public boolean newbie;
        public int cate;
        public String title;
        public String content;
        public String keyword;
        public BigDecimal money;
        public int num;
        public int jieHours;
        public int zhanHours;
        public String cover;
        /** Step texts joined by "@" and step pictures joined by ",". */
        public String stepTexts;
        public String stepImages;
        public String status;
        public long addtime;
        public long reviewTime;
        public String reason;
        /** Seed only: how long ago the task was published. */
        public double ageHours;

        public long endTime() {
            return addtime + zhanHours * 3600L;
        }
    }

    public static class Order {
        public int id;
        public int task;
        public int user;
        public int state;
        public long signTime;
        public long deadline;
        public long submitTime;
        public long reviewTime;
        public String images;
        public String content;
        public String refusal;
    }

    public static class PayOrder {
        public String number;
        /** deposit, recharge, task or reward. */
        public String kind;
        public int user;
        public BigDecimal money;
        /** For a deposit: Constants.PUBLISHTASK (1) or Constants.DOTASK (2). */
        public int depositType;
        /** The task or welfare post paid for. */
        public int target;
        public String payType;
        public boolean paid;
    }

    public static class Bill {
        public int user;
        public long time;
        /** 0 money in, 1 money out. */
        public int state;
        public String remark;
        public BigDecimal money;
        public BigDecimal balance;
    }

    public static class Profit {
        public int user;
        public long time;
        public BigDecimal money;
        public String detail;
    }

    public static class Welfare {
        public int id;
        public int user;
        public String title;
        public String content;
        public String images;
        public long addtime;
        public int reads;
        public List<Reward> rewards = new ArrayList<>();
        public List<Comment> comments = new ArrayList<>();
        /** Seed only: how long ago the post was published. */
        public double ageHours;
    }

    public static class Reward {
        public int user;
        public BigDecimal money;
    }

    public static class Comment {
        public int user;
        public String content;
        public long addtime;
    }

    public static class Note {
        public int user;
        public String content;
        public String taskId;
        public long time;
    }

    static class Seed {
        int version;
        String withdrawMin;
        String withdrawFee;
        String agreement;
        String depositRule;
        List<Category> categories;
        Map<String, List<String>> banners;
        List<User> users;
        List<Task> tasks;
        List<Welfare> welfare;
    }

    static Store load(Path seedFile) throws IOException {
        Seed seed;
        try (Reader reader = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            seed = new Gson().fromJson(reader, Seed.class);
        }
        Store s = new Store();
        long now = now();
        s.version = seed.version;
        s.withdrawMin = new BigDecimal(seed.withdrawMin);
        s.withdrawFee = seed.withdrawFee;
        s.agreement = seed.agreement;
        s.depositRule = seed.depositRule;
        s.categories.addAll(seed.categories);
        s.banners.putAll(seed.banners);
        for (User u : seed.users) {
            s.users.put(u.id, u);
            s.nextUser = Math.max(s.nextUser, u.id + 1);
        }
        for (Task t : seed.tasks) {
            t.addtime = now - (long) (t.ageHours * 3600);
            t.reviewTime = t.addtime;
            s.tasks.put(t.id, t);
            s.nextTask = Math.max(s.nextTask, t.id + 1);
        }
        for (Welfare w : seed.welfare) {
            w.addtime = now - (long) (w.ageHours * 3600);
            for (Comment c : w.comments) {
                c.addtime = w.addtime + 600;
            }
            s.welfare.put(w.id, w);
            s.nextWelfare = Math.max(s.nextWelfare, w.id + 1);
        }
        return s;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The verify code last made for this mobile and type (1 register, 2 reset, 3 real name, 4 WeChat). */
    public Integer code(String mobile, int type) {
        return codes.get(mobile + "#" + type);
    }

    public User userByMobile(String mobile) {
        for (User u : users.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    User userByCode(String userCode) {
        for (User u : users.values()) {
            if (u.userCode.equals(userCode)) {
                return u;
            }
        }
        return null;
    }

    Category category(int id) {
        for (Category c : categories) {
            if (c.id == id) {
                return c;
            }
        }
        return null;
    }

    List<Order> ordersOf(Task t) {
        List<Order> list = new ArrayList<>();
        for (Order o : orders.values()) {
            if (o.task == t.id) {
                list.add(o);
            }
        }
        return list;
    }

    int done(Task t) {
        int n = 0;
        for (Order o : ordersOf(t)) {
            if (o.state == ORDER_DONE) {
                n++;
            }
        }
        return n;
    }

    /** Places left: a rejected order frees its place. */
    int remaining(Task t) {
        int taken = 0;
        for (Order o : ordersOf(t)) {
            if (o.state != ORDER_REJECTED) {
                taken++;
            }
        }
        return Math.max(0, t.num - taken);
    }

    boolean overdue(Task t) {
        return now() >= t.endTime();
    }

    /** Open in the hall: published, not ended, places left. */
    boolean open(Task t) {
        return PUBLISHED.equals(t.status) && !overdue(t) && remaining(t) > 0;
    }

    void addBill(User u, int state, String remark, BigDecimal money) {
        Bill b = new Bill();
        b.user = u.id;
        b.time = now();
        b.state = state;
        b.remark = remark;
        b.money = money;
        b.balance = u.money;
        bills.add(b);
    }
}
