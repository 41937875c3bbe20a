{"data":[
{"app_name":"Microscope","package_name":"com.cyvolin.wm.microscope","app_icon":"http://127.0.0.1:18089/icon_microscope.png"},
{"app_name":"Magnifier Light","package_name":"com.example.magnifier","app_icon":"http://127.0.0.1:18089/icon_magnifier.png"},
{"app_name":"Star Chart","package_name":"com.example.starchart","app_icon":"http://127.0.0.1:18089/icon_starchart.png"}
]}
