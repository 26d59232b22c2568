/*
 * Collects a name, a password and its confirmation, checks them locally, then registers and logs
 * in through UserManager on a background thread. Each outcome is reported by a short tip posted
 * back to the main thread. Only a successful register followed by a successful login sets the
 * result and finishes, so the caller sees REQUEST_CODE_REGISTER only for an account that is also
 * logged in.
 */
package com.sm.chinese.poetry.child

import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import com.s.user.UserConstants
import com.s.user.UserManager
import com.sm.chinease.poetry.base.Tips
import studio.carbonylgroup.textfieldboxes.ExtendedEditText

class RegisterActivity : FullScreenActivity() {

    companion object {
        const val TAG = "Register"
        /**
         * Passed to setResult as the result code, not as a request code.
         */
        const val REQUEST_CODE_REGISTER = 101
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        initTitleBar()

        val etName = findViewById<ExtendedEditText>(R.id.id_input_name)
        val etPassword = findViewById<ExtendedEditText>(R.id.id_input_password)
        val etPasswordConfirm = findViewById<ExtendedEditText>(R.id.id_input_password_confirm)

        val btnSubmit = findViewById<Button>(R.id.id_register)
        btnSubmit.setOnClickListener {
            val name = etName.text.toString()
            val password = etPassword.text.toString()
            val passwordConfirm=etPasswordConfirm.text.toString()
            register(name,password,passwordConfirm)
        }
    }

    /**
     * 注册
     */
    private fun register(name:String,password:String,confirm:String){
        // An empty field or a confirmation that differs from the password stops here, before
        // UserManager is called.
        if(TextUtils.isEmpty(name)
            ||TextUtils.isEmpty(password)
            ||TextUtils.isEmpty(confirm)
            ||!TextUtils.equals(password,confirm)) {
            Tips.tipShort(this, "请确认用户名,密码是否正确")
            return
        }
        // Register and login run off the main thread. Every UI change is posted through mainHandler().
        Thread(Runnable {
            val result = UserManager.getInstance().register(name, password, null, null)
            // A null result or any code other than USER_EXIST and OK shows the generic failure.
            // The two known codes get their own messages below, so each outcome shows one tip.
            if (result == null || (result.code != UserConstants.USER_EXIST && result.code != UserConstants.OK)) {
                mainHandler()!!.post { Tips.tipShort(this@RegisterActivity, "注册失败，请检查重试") }
            }
            if (result != null) {
                if (result.code == UserConstants.USER_EXIST) {
                    mainHandler()!!.post {
                        Tips.tipShort(this@RegisterActivity, "此名字已经被注册了呢，换一个试试吧")
                    }
                } else if (result.code == UserConstants.OK) {
                    //注册成功
                    val loginResult = UserManager.getInstance().login(name, password)
                    // When registration succeeds but login returns no user, the failure tip is
                    // shown although the account now exists.
                    val user = (loginResult?.user)
                    if (user != null) {
                        mainHandler()!!.post {
                            Tips.tipShort(this@RegisterActivity, "注册成功")
                            // Result code 101 is set before finish so the calling activity
                            // receives it.
                            setResult(REQUEST_CODE_REGISTER)
                            finish()
                        }
                    } else {
                        mainHandler()!!.post {
                            Tips.tipShort(this@RegisterActivity, "注册失败，请检查重试")
                        }
                    }
                }
            }
        }).start()
    }

}
