// Stand-in for androidx.appcompat:appcompat AppCompatActivity: a plain FragmentActivity (framework Activity underneath).
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
}
