// Stand-in for the Alibaba Baichuan (Taobao) sign-in SDK (service, not rebuilt). Written for this
// project from its callers. With no Taobao app there is nobody to sign in: showLogin fails unless a
// test has provided an account with setSignedInAccountForTest.
package com.alibaba.baichuan.trade.biz.login;

public class AlibcLogin {
    private static final AlibcLogin INSTANCE = new AlibcLogin();

    /** The signed-in account; fields are null while nobody is signed in. */
    public static class Session {
        public String openId;
        public String nick;
        public String avatarUrl;
    }

    private static volatile Session available;
    private volatile Session session;

    private AlibcLogin() {
    }

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return session != null;
    }

    public Session getSession() {
        Session s = session;
        return s != null ? s : new Session();
    }

    public void showLogin(AlibcLoginCallback callback) {
        Session account = available;
        if (account == null) {
            session = null;
            if (callback != null) {
                callback.onFailure(-1, "淘宝未安装");
            }
            return;
        }
        session = account;
        if (callback != null) {
            callback.onSuccess(0, account.openId, account.nick);
        }
    }

    /**
     * Test only: the account a later showLogin signs in (null: none). Also signs out any current
     * session.
     */
    public static void setSignedInAccountForTest(String openId, String nick, String avatarUrl) {
        Session s = null;
        if (openId != null) {
            s = new Session();
            s.openId = openId;
            s.nick = nick;
            s.avatarUrl = avatarUrl;
        }
        available = s;
        INSTANCE.session = null;
    }
}
