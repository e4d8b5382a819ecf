package com.fentetec
import android.Manifest
import android.provider.ContactsContract
import com.fentetec.activity.HomeScreen
import com.fentetec.stubs.FakeAndroidKeyStore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
@RunWith(RobolectricTestRunner::class)
class DbgHomeTest {
    @Test fun dbg() {
        FakeAndroidKeyStore.install()
        val app = RuntimeEnvironment.getApplication()
        val c = Robolectric.setupContentProvider(FakeContactsProvider::class.java, ContactsContract.AUTHORITY)
        for (n in listOf("A", "B", "C", "D", "E")) addContact(c, n, "0$n")
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        val home = AppStart.startHome() as HomeScreen
        val rv = home.binding.contactsRecyclerView
        println("DBG collapsed h=${rv.height} kids=${rv.childCount} container=${home.binding.contactsLayout.height} items=${rv.adapter?.itemCount} apps=${home.binding.appsRecyclerView.height}")
        home.binding.showMoreLayout.performClick(); AppStart.settle()
        println("DBG expanded h=${rv.height} kids=${rv.childCount} container=${home.binding.contactsLayout.height} apps=${home.binding.appsRecyclerView.height}")
        home.binding.showMoreLayout.performClick(); AppStart.settle()
        println("DBG collapsed2 h=${rv.height} kids=${rv.childCount} container=${home.binding.contactsLayout.height} apps=${home.binding.appsRecyclerView.height}")
    }
}
