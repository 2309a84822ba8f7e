/*
 * Checks the urgent-senders repository against its database. Groups are inserted for two accounts,
 * one is renamed, and two members are added to it. A read for one account must return only its
 * group under the new name, and after a member is deleted only the other should remain. Each
 * repository call runs through offMain, and each read returns a result wrapping a Flow whose first
 * emission first() collects.
 */
package com.veldaren.rocketl.customcontent.productivity;

import static com.veldaren.rocketl.TestSupport.offMain;
import static org.junit.Assert.assertEquals;

import com.veldaren.rocketl.customcontent.productivity.personal_hub.UrgentSendersResult;
import com.veldaren.rocketl.customcontent.productivity.personal_hub.db.UrgentSendersGroup;
import com.veldaren.rocketl.customcontent.productivity.personal_hub.db.UrgentSendersGroupMember;
import com.veldaren.rocketl.customcontent.productivity.personal_hub.repository.UrgentSendersRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

@RunWith(RobolectricTestRunner.class)
public class UrgentSendersTest {

    /**
     * Casting to Success makes a failure result surface as a ClassCastException.
     */
    private static <T> T first(UrgentSendersResult<Flow<T>> result) throws Exception {
        Flow<T> flow = ((UrgentSendersResult.Success<Flow<T>>) result).getData();
        // From Java, runBlocking takes the IO dispatcher and a lambda that passes the continuation
        // on to FlowKt.first, blocking until the flow's first value is emitted.
        return offMain(() -> BuildersKt.runBlocking(Dispatchers.getIO(), (scope, cont) -> FlowKt.first(flow, cont)));
    }

    @Test
    public void anAccountsGroupsKeepTheirNameAndMembers() throws Exception {
        UrgentSendersRepository repository = UrgentSendersRepository.Companion.getRepository(RuntimeEnvironment.getApplication());
        // The Long inside the Success result is taken as the group's id and reused for the rename
        // and for both members.
        long groupId = offMain(() -> ((UrgentSendersResult.Success<Long>) repository.insertUrgentSendersGroup(
                new UrgentSendersGroup(0, "me@mail.example", "Family"))).getData());
        offMain(() -> repository.insertUrgentSendersGroup(new UrgentSendersGroup(0, "other@mail.example", "Work")));
        // The update targets the same id and changes "Family" to "Home" while keeping the account.
        offMain(() -> repository.updateUrgentSendersGroup(new UrgentSendersGroup(groupId, "me@mail.example", "Home")));
        offMain(() -> repository.insertUrgentSendersGroupMember(new UrgentSendersGroupMember(0, "mum@mail.example", groupId)));
        offMain(() -> repository.insertUrgentSendersGroupMember(new UrgentSendersGroupMember(0, "dad@mail.example", groupId)));

        // only this account's groups, under their new name
        List<String> names = new ArrayList<>();
        // "Work" belongs to the other account, so the list must hold only this account's group.
        for (UrgentSendersGroup group : first(repository.getUrgentSendersGroups("me@mail.example"))) names.add(group.getName());
        assertEquals(List.of("Home"), names);

        List<UrgentSendersGroupMember> members = first(repository.getUrgentSendersGroupMembers(groupId));
        assertEquals(2, members.size());
        // The assertion that dad remains expects mum to be listed first, in the order the members
        // were inserted.
        offMain(() -> repository.deleteUrgentSendersGroupMember(members.get(0)));
        List<UrgentSendersGroupMember> left = first(repository.getUrgentSendersGroupMembers(groupId));
        assertEquals(List.of("dad@mail.example"), List.of(left.get(0).getEmail()));
    }
}
