/*
 * A screen showing members, with load errors shown through ErrorView.
 */
package app.contract;

import emtg.viewmodel.MemberMapper;

public interface MemberListView extends ErrorView {
    void showMembers(MemberMapper members);
}
