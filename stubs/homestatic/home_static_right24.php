{"data":[
{"app_name":"Leaf Finder","package_name":"com.example.leaffinder","app_icon":"http://127.0.0.1:18089/icon_leaffinder.png"},
{"app_name":"Rock Guide","package_name":"com.example.rockguide","app_icon":"http://127.0.0.1:18089/icon_rockguide.png"}
]}
